/*
 * HTTP result handler for the category request of FragmentBookBackup: it caches the reply through
 * DataCache, parses the reply again as a JSON array to label the tabs, and then passes control to
 * startHandler.
 */
package com.valvator.fragment;

import android.util.Log;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names the three tabs after the first three categories in the reply, then asks startHandler to
 * load data and end the pull-to-refresh.
 */
class CategoryCallback implements HttpAsyncTask.ResultCallback {

	final FragmentBookBackup fragment;

	CategoryCallback(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onResult(Object result, Object target) {

		// A reget reply skips everything here, including message 300, so onRefreshComplete is not
		// reached through this path.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getCategoryTobook  = " + result.toString());

			DataCache.loadCategoryBooks(result.toString(), "getCategoryTobook");
			try {
				JSONArray ja = new JSONArray(result.toString());

				JSONObject jo_1 = ja.getJSONObject(0);
				fragment.controlButton1.setText(jo_1.getString("name"));
				JSONObject jo_2 = ja.getJSONObject(1);
				fragment.controlButton2.setText(jo_2.getString("name"));
				JSONObject jo_3 = ja.getJSONObject(2);
				fragment.controlButton3.setText(jo_3.getString("name"));

			} catch (JSONException e1) {
				// A parse failure, or fewer than three entries, stops the labeling early; any
				// labels already set stay, and message 300 is still sent.
				e1.printStackTrace();
			}

			// Message 300 makes BackupHandler call loadData and then onRefreshComplete on the
			// first list.
			fragment.startHandler.sendEmptyMessage(300);
		}
	}
}
