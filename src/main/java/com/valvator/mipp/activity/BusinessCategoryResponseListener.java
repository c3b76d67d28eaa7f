/*
 * HTTP callback for the business category request: a normal reply is stored in DataCache and
 * message 0 is sent to the activity's handler.
 */
package com.valvator.mipp.activity;

import android.util.Log;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

/**
 * Caches the category list under "businesstypedata" and lets the handler rebuild the screen.
 */
class BusinessCategoryResponseListener implements HttpAsyncTask.ResultCallback {

	final BusinesCenterActivity activity;

	BusinessCategoryResponseListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object target) {
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getBusinessTypeDate  = " + result.toString());
			DataCache.loadCategories(result.toString(), "businesstypedata");
			activity.handler.sendEmptyMessage(0);
		} else {
			// On "reget" nothing is cached and only the loading dialog is closed; on success this
			// callback leaves the dialog open.
			activity.loadingDialog.dismiss();
		}
	}
}
