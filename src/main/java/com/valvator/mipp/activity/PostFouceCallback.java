package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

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
			FragmentHot.needRefresh = true;
			Log.i("temp", "post  = " + result.toString());
			Toast.makeText(activity.mCtx, "修改成功", 1200).show();
		}
		progressDialog.dismiss();
	}
}
