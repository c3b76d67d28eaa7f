/*
 * Handles the server reply to a user-info update. A JSON "stats" of true shows a saved toast, and
 * false or unparsable text shows a failure toast.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息结果回调
 */
class FixUserInfosCallback implements HttpAsyncTask.ResultCallback {
	final UserInfosActivity activity;
	private final Context context;

	FixUserInfosCallback(UserInfosActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(Object result, Object args) {
		// A "reget" reply shows no toast at all, but the activity's dialog is still dismissed
		// below.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "fix user infos = " + result.toString());
			try {
				JSONObject jo = new JSONObject(result.toString());
				if (jo.getBoolean("stats")) {

					Toast.makeText(context, "保存成功", 1200).show();

				} else {

					Toast.makeText(context, "失败", 1200).show();
				}

			} catch (JSONException e) {

				Toast.makeText(context, "失败", 1200).show();
				e.printStackTrace();
			}

		}
		activity.dialog.dismiss();
	}
}
