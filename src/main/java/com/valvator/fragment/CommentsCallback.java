/*
 * HTTP result handler for one book's comments: it caches the reply and opens BookInfosActivity
 * with both the raw reply and the book this callback was created for.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.util.Log;

import com.valvator.mipp.activity.BookInfosActivity;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.LoadingDialog;

class CommentsCallback implements HttpAsyncTask.ResultCallback {

	final FragmentBookBackup fragment;
	private final CommentDetail book;
	private final LoadingDialog dialog;

	CommentsCallback(FragmentBookBackup fragmentBookBackup, CommentDetail book,
			LoadingDialog dialog) {
		fragment = fragmentBookBackup;
		this.book = book;
		this.dialog = dialog;
	}

	@Override
	public void onResult(Object result, Object target) {
		// A reget reply opens nothing, but the dialog passed in at construction is dismissed in
		// either case.
		if (!result.toString().equals("reget")) {
			Log.i("temp", "getcommentslist  = " + result.toString());
			DataCache.loadUserComments(result.toString(), "bookcommentslist");
			Intent i = new Intent(fragment.context, BookInfosActivity.class);
			// The raw text is passed under allConment as well as being cached under
			// bookcommentslist.
			i.putExtra("allConment", result.toString());
			i.putExtra("book", book);
			fragment.startActivity(i);
		}
		dialog.dismiss();

	}
}
