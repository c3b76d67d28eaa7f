/*
 * HTTP result handler for the user's collection: it caches the reply, rebuilds bookList from
 * fragment.getBooks() and refreshes the gallery adapter. A reget reply changes nothing.
 */
package com.valvator.fragment;

import android.util.Log;

import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class CollectionCallback implements HttpAsyncTask.ResultCallback {

	final FragmentBookBackup fragment;

	CollectionCallback(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onResult(Object result, Object target) {
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getCollectionToUser  = " + result.toString());

			DataCache.loadCollectedBooks(result.toString(), "getCollectionToUser");
			// Clearing first makes bookList a copy of getBooks() instead of adding to the old
			// items.
			fragment.bookList.clear();
			for (CommentDetail cd : fragment.getBooks()) {
				fragment.bookList.add(cd);
			}
			fragment.bookGalleryAdapter.notifyDataSetChanged();
		}

	}
}
