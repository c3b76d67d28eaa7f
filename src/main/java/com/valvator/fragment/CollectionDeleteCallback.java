/*
 * Handles the reply to a collection delete. The reply is loaded into DataCache under the same key
 * as a normal collection load, then bookList is rebuilt from getBookList and bookAdapter redraws.
 */
package com.valvator.fragment;

import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class CollectionDeleteCallback implements HttpAsyncTask.ResultCallback {
	final FragmentBook fragment;

	CollectionDeleteCallback(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, Object param) {
		if (result.toString().equals("reget")) return;

		Logger.log("temp", "getdeltebook  = " + result.toString());
		DataCache.loadCollectedBooks(result.toString(), "getCollectionToUser");
		// Cleared first so the refill does not duplicate earlier entries.
		fragment.bookList.clear();
		for (CommentDetail detail : fragment.getBookList()) {
			fragment.bookList.add(detail);
		}
		fragment.bookAdapter.notifyDataSetChanged();
	}
}
