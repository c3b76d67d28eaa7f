/*
 * HTTP result handler for a delete request: the reply is cached as the user's collection under the
 * same key that CollectionCallback uses, then bookList is rebuilt from getBooks() and the gallery
 * is redrawn.
 */
package com.valvator.fragment;

import android.util.Log;

import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class DeleteBookCallback implements HttpAsyncTask.ResultCallback {

	final FragmentBookBackup fragment;

	DeleteBookCallback(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onResult(Object result, Object target) {
		// A reget reply leaves both the list and the gallery unchanged.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getdeltebook  = " + result.toString());

			DataCache.loadCollectedBooks(result.toString(), "getCollectionToUser");
			fragment.bookList.clear();
			for (CommentDetail cd : fragment.getBooks()) {
				fragment.bookList.add(cd);
			}
			fragment.bookGalleryAdapter.notifyDataSetChanged();
		}

	}
}
