/*
 * Handles the praise reply. An empty reply only closes the dialog. On success, it adds one to the
 * count shown in good_sum and stores it in both myNews and the view. A false "stats" shows "点赞失败",
 * and bad JSON is only logged.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResultCallback implements ResultCallback {
	final PraiseClickListener parent;
	PraiseResultCallback(final PraiseClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(final Object result, final Object param) {
		if (!(result.toString()).equals("")) {
			Log.i("temp", "setPraise  = " + result.toString());
			try {
				JSONObject obj = new JSONObject(result.toString());
				if (obj.getBoolean("stats")) {
					// The new count comes from the text on screen. For example, "12" becomes "13".
					Toast.makeText(parent.activity.mCtx, "点赞成功", 600).show();
					// kept in myNews too, as onResume shows good_sum from it
					parent.activity.myNews.setSummary(""
							+ (Integer.parseInt(parent.activity.good_sum
									.getText().toString()) + 1));
					parent.activity.good_sum.setText(parent.activity.myNews.getSummary());
				} else {
					Toast.makeText(parent.activity.mCtx, "点赞失败", 1000).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The dialog opened by PraiseClickListener is closed for every outcome.
		parent.activity.dialog.dismiss();
	}
}
