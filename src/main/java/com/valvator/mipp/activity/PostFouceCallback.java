/*
 * Handles the reply after saving the user's focus choices. Replies of "reget" are skipped. A true
 * "stats" sets FragmentHot.needRefresh and shows "修改成功". A false value, a missing key or bad JSON
 * shows "失败".
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PostFouceCallback implements ResultCallback {
	final MyFouceActivity activity;
	private final LoadingDialog progressDialog;

	PostFouceCallback(final MyFouceActivity activity,
			final LoadingDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResult(final Object result, final Object object) {
		if (!result.toString().equals("reget")) {
			Log.i("temp", "post  = " + result.toString());
			try {
				if (new JSONObject(result.toString()).getBoolean("stats")) {
					FragmentHot.needRefresh = true;
					Toast.makeText(activity.mCtx, "修改成功", 1200).show();
				} else {
					Toast.makeText(activity.mCtx, "失败", 1200).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity.mCtx, "失败", 1200).show();
			}
		}
		// The loading dialog is closed after every reply, "reget" included.
		progressDialog.dismiss();
	}
}
