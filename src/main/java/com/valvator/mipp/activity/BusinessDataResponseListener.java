package com.valvator.mipp.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

/**
 * A non-"reget" reply is cached. An empty article list shows a toast and stays put; otherwise
 * CenterContansActivity opens with the category label and id.
 */
class BusinessDataResponseListener implements HttpAsyncTask.ResultCallback {

	final BusinesCenterActivity activity;
	private final String title;
	private final String newId;

	BusinessDataResponseListener(BusinesCenterActivity activity, String title, String newId) {
		this.activity = activity;
		this.title = title;
		this.newId = newId;
	}

	@Override
	public void onResult(Object result, Object target) {
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getBusinessDate  = " + result.toString());

			// getBusinessArticles reads what this call just cached, so this line must stay first.
			DataCache.loadBusinessArticles(result.toString(), "businessdata");
			if (DataCache.getBusinessArticles().isEmpty()) {
				Toast.makeText(activity.mCtx, "数据为空", 1500).show();
			} else {
				Intent i = new Intent(activity.mCtx, CenterContansActivity.class);
				// "" + title turns a null title into the text "null" instead of a null extra.
				i.putExtra("centertitle", "" + title);
				i.putExtra("newId", newId);
				activity.startActivity(i);
			}
		}
		// The dialog is dismissed on every path: "reget", an empty list, or an opened screen.
		activity.loadingDialog.dismiss();
	}
}
