/*
 * Handles the server reply after XianZhiCommentSubmitListener posts a comment. It hands the reply
 * to DataCache, shows success or failure from the JSON "stats" flag, refreshes the list, clears
 * the input and hides the keyboard. The progress dialog is dismissed in every case.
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

class CommentSubmitCallback implements HttpAsyncTask.ResultCallback {
	final XianZhiCommentSubmitListener owner;

	CommentSubmitCallback(XianZhiCommentSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result, Object args) {
		// A literal "reget" reply skips caching, toasts and input clearing, and only the dialog is
		// closed.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getxiancommentslist  = " + result.toString());
			// The reply is cached under commentListKey before any parsing, so this step also runs
			// when "stats" is false or the text is not JSON.
			DataCache.loadReplies(result.toString(), owner.activity.commentListKey);
			try {
				JSONObject jo = new JSONObject(result.toString());
				if (jo.getBoolean("stats")) {
					Toast.makeText(owner.activity.context, "成功", 1000).show();
					owner.activity.setData();
					owner.activity.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(owner.activity.context, "失败", 1000).show();
				}

			} catch (JSONException e) {
				Toast.makeText(owner.activity.context, "失败", 1000).show();
				e.printStackTrace();
			}

			owner.activity.ed.setText("");
			((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(owner.activity.ed.getWindowToken(), 0);
		}
		owner.activity.progressDialog.dismiss();
	}
}
