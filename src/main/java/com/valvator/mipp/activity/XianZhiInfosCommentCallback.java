/*
 * Handles the server reply after XianZhiInfosCommentSubmitListener posts a comment. It hands the
 * reply to DataCache, reports success or failure from the JSON "stats" flag, reloads the list data
 * and notifies the adapter, then clears the input and hides the soft keyboard.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class XianZhiInfosCommentCallback implements HttpAsyncTask.ResultCallback {
	final XianZhiInfosCommentSubmitListener owner;

	XianZhiInfosCommentCallback(XianZhiInfosCommentSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result, Object args) {
		// A "reget" reply skips caching, toasts and input clearing, and only the progress dialog
		// is closed.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getxiancommentslist  = " + result.toString());
			// The reply is cached under commentListKey before parsing, so this step runs even when
			// "stats" is false or the text is not JSON.
			DataCache.loadReplies(result.toString(), owner.activity.commentListKey);
			try {
				JSONObject jo = new JSONObject(result.toString());
				if (jo.getBoolean("stats")) {
					Toast.makeText(owner.activity.mCtx, "成功", 1000).show();
					owner.activity.setData();
					owner.activity.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(owner.activity.mCtx, "失败", 1000).show();
				}

			} catch (JSONException e) {
				Toast.makeText(owner.activity.mCtx, "失败", 1000).show();
				e.printStackTrace();
			}

			owner.activity.ed.setText("");
			((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(owner.activity.ed.getWindowToken(), 0);
		}
		// Dismissed for every reply, this closes the dialog the submit listener opened before
		// posting.
		owner.activity.progressDialog.dismiss();
	}
}
