/*
 * Callback for the comment request of a searched book, holding the book and the loading dialog so
 * it can pass the first on and close the second.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.util.Log;

import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

/**
 * Caches the comments of a book found by the search and opens its detail screen, as the book
 * fragment's BookCommentCallback does.
 */
class SearchBookCommentCallback implements ResultCallback {
    final SearchBookActivity activity;
    private final CommentDetail book;
    private final LoadingDialog loadingDialog;

    SearchBookCommentCallback(SearchBookActivity activity, CommentDetail book, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.book = book;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getbookcommentslist  = " + result.toString());
            DataCache.loadUserComments(result.toString(), "bookcommentslist");
            Intent intent = new Intent(activity.mCtx, BookInfosActivity.class);
            // The raw reply goes both into DataCache and into the "allConment" extra, alongside
            // the book under "book".
            intent.putExtra("allConment", result.toString());
            intent.putExtra("book", book);
            activity.startActivity(intent);
        }
        // Dismissed on every reply, including "reget", which caches nothing and opens no screen.
        loadingDialog.dismiss();
    }
}
