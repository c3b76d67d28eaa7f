package com.valvator.fragment;

import android.util.Log;

import com.valvator.mipp.been.HotItem;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the followed-items response into fragment.hotItems and the focus-type list into
 * FragmentHotBackup.cachedItems. loadMode 1 replaces the list; any other mode appends.
 */
class FocusLoadCallback implements HttpAsyncTask.ResultCallback {
	final FragmentHotBackup fragment;
	private final int loadMode;

	FocusLoadCallback(FragmentHotBackup fragment, int loadMode) {
		this.fragment = fragment;
		this.loadMode = loadMode;
	}

	@Override
	public void onResult(Object result, Object param) {
		// "reget" leaves the cache and the list as they are; the handler still ends the refresh
		// indicator and the dialog.
		if (result.toString().equals("reget")) {
			fragment.loadHandler.sendEmptyMessage(0);
			return;
		}

		// an empty response falls back to the cached copy
		if (result.toString().equals("")) {
			result = DataCache.readFile("myfoucedata");
		}

		if (loadMode == 1) {
			fragment.hotItems.clear();
		}

		Log.i("temp",
				"userfouce = " + result.toString()
						.trim());
		String json = result.toString()
				.trim();
		JSONArray jsonarray = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
			// Only a reply that parses is written to the cache, so a malformed one keeps the last
			// good copy.
			DataCache.saveToFile(result.toString(), "myfoucedata");
			jsonarray = obj.getJSONArray("user_focus");

			for (int i = 0; i < jsonarray.length(); i++) {

				NewsItem2 item = new NewsItem2();
				JSONObject jsonObj = jsonarray.getJSONObject(i);

				item.setContent(jsonObj.getString("id"));
				item.setLink(jsonObj.getString("content"));
				item.setAuthor(jsonObj.getString("source"));
				// cover_photo is optional; when missing, the literal string "null" is stored, not
				// a null reference.
				try {
					item.setPicUrl(jsonObj.getString("cover_photo"));
				} catch (Exception e) {
					item.setPicUrl("null");
					e.printStackTrace();
				}
				item.setDate(jsonObj.getString("creation_time"));

				item.setId(jsonObj.getString("title"));
				item.setSummary(jsonObj.getString("praisenum"));
				item.setTitle(jsonObj.getString("commentsnum"));

				fragment.hotItems.add(item);
			}

			Log.i("temp",
					"userfouce size = " + fragment.hotItems.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after a parse failure, so the handler always ends the refresh and dismisses
		// the dialog.
		fragment.loadHandler.sendEmptyMessage(0);
		try {
			// obj is still null if the JSON failed to parse; the NullPointerException is caught
			// here, leaving the industry and position unchanged.
			fragment.industry = obj.getString("industry");
			fragment.position = obj.getString("position");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONArray array = obj.getJSONArray("focustype_list");
			// The static list is cleared only once focustype_list is found, so a response without
			// it, or one that did not parse (obj null), keeps the earlier entries.
			FragmentHotBackup.cachedItems.clear();
			for (int i = 0; i < array.length(); i++) {
				HotItem item = new HotItem();
				JSONObject jsonObj = array.getJSONObject(i);

				item.setId(jsonObj.getString("id"));
				try {
					item.setImage(jsonObj.getString("cate_icon"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				item.setTitle(jsonObj.getString("cate_name"));
				item.setType(jsonObj.getString("is_focus"));
				item.setLink(jsonObj.getString("creation_time"));

				FragmentHotBackup.cachedItems.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
