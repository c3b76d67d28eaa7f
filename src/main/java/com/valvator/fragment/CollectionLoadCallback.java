/*
 * Handles FragmentBook's collection reply. Unless it is "reget", the text is loaded into DataCache
 * as collected books and bookList is emptied and refilled from getBookList. Then bookAdapter
 * redraws.
 */
package com.valvator.fragment;

import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class CollectionLoadCallback implements HttpAsyncTask.ResultCallback {
	final FragmentBook fragment;

	CollectionLoadCallback(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, Object param) {
		if (result.toString().equals("reget")) return;

		Logger.log("temp", "getCollectionToUser  = " + result.toString());
		DataCache.loadCollectedBooks(result.toString(), "getCollectionToUser");
		// Clearing first keeps repeated replies from stacking duplicate rows.
		fragment.bookList.clear();
		for (CommentDetail detail : fragment.getBookList()) {
			fragment.bookList.add(detail);
		}
		fragment.bookAdapter.notifyDataSetChanged();
	}
}
