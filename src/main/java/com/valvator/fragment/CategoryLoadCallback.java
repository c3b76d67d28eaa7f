/*
 * Handles FragmentBook's category reply. The raw text goes to DataCache, the first three JSON
 * array entries name the three tab labels, and the three adapters are refilled from DataCache's
 * category lists. The list views are then resized to fit.
 */
package com.valvator.fragment;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.ListViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoadCallback implements HttpAsyncTask.ResultCallback {
	final FragmentBook fragment;

	CategoryLoadCallback(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, Object param) {
		// A "reget" reply returns before anything is cached, so the lists keep their current rows.
		if (result.toString().equals("reget")) return;

		Logger.log("temp", "getCategoryTobook  = " + result.toString());

		// The text is cached before the labels are parsed, so DataCache is loaded even if label
		// parsing fails.
		DataCache.loadCategoryBooks(result.toString(), "getCategoryTobook");
		try {
			// Labels are read by index 0 to 2. With a two-entry array, listControl1 and
			// listControl2 are set and then getJSONObject(2) throws, leaving listControl3
			// unchanged.
			JSONArray array = new JSONArray(result.toString());
			JSONObject obj = array.getJSONObject(0);
			fragment.listControl1.setText(obj.getString("name") + "");
			obj = array.getJSONObject(1);
			fragment.listControl2.setText(obj.getString("name") + "");
			obj = array.getJSONObject(2);
			fragment.listControl3.setText(obj.getString("name") + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// refreshData has usually run before this reply, so the lists are refilled from the cache
		// just loaded. The adapters are refreshed even when parsing failed.
		fragment.firstAdapter.books.clear();
		fragment.firstAdapter.books.addAll(DataCache.getCategoryBooks());
		fragment.secondAdapter.books.clear();
		fragment.secondAdapter.books.addAll(DataCache.getSecondCategoryBooks());
		fragment.thirdAdapter.books.clear();
		fragment.thirdAdapter.books.addAll(DataCache.getThirdCategoryBooks());
		fragment.firstAdapter.notifyDataSetChanged();
		fragment.secondAdapter.notifyDataSetChanged();
		fragment.thirdAdapter.notifyDataSetChanged();
		// Runs after the adapters are refilled, so each height matches the new rows.
		ListViewHelper.setListViewHeightToContent(fragment.firstList);
		ListViewHelper.setListViewHeightToContent(fragment.secondList);
		ListViewHelper.setListViewHeightToContent(fragment.thirdList);
	}
}
