/*
 * HTTP result handler that caches a business-article reply and then opens CenterContansActivity
 * with the title and id this callback was built with.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.activity.CenterContansActivity;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class BusinessCategoryCallback implements HttpAsyncTask.ResultCallback {

	final FragmentBusinesCenterNew fragment;
	private final String title;
	private final String newId;

	BusinessCategoryCallback(FragmentBusinesCenterNew fragmentBusinessCenter, String title,
			String newId) {
		fragment = fragmentBusinessCenter;
		this.title = title;
		this.newId = newId;
	}

	@Override
	public void onResult(Object result, Object target) {
		// A reget reply skips both caching and navigation, but the dialog is still dismissed at
		// the end.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getBusinessDate  = " + result.toString());

			DataCache.loadBusinessArticles(result.toString(), "businessdata");
			// An empty cache after parsing shows a toast, dismisses the dialog here and returns
			// early, so the dismiss at the end is not reached.
			if (DataCache.getBusinessArticles().isEmpty()) {
				Toast.makeText(fragment.context, "数据为空", 1500).show();
				fragment.loadingDialog.dismiss();
				return;
			} else {

				Intent i = new Intent(fragment.context, CenterContansActivity.class);
				// Prefixing an empty string turns a null title into the text null rather than a
				// null extra.
				i.putExtra("centertitle", "" + title);
				i.putExtra("newId", newId);
				fragment.startActivity(i);
			}
		}
		fragment.loadingDialog.dismiss();
	}
}
