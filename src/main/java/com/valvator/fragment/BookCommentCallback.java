/*
 * Handles the server reply to a book-comments request made from FragmentBook. Unless the reply is
 * exactly the text "reget", it passes the reply to DataCache.loadUserComments with
 * "bookcommentslist" and opens BookInfosActivity, giving it both the raw reply and the book.
 * Either way it then closes the loading dialog.
 */
package com.valvator.fragment;

import android.content.Intent;

import com.valvator.mipp.activity.BookInfosActivity;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;
import com.valvator.mipp.util.LoadingDialog;

class BookCommentCallback implements ResultCallback {
    final FragmentBook owner;
    private final CommentDetail book;
    private final LoadingDialog loadingDialog;

    BookCommentCallback(FragmentBook owner, CommentDetail book,
            LoadingDialog loadingDialog) {
        this.owner = owner;
        this.book = book;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResult(Object result, Object context) {
        // An exact "reget" reply skips logging, the DataCache call and navigation, but the dialog
        // below is still dismissed.
        if (!result.toString().equals("reget")) {
            Logger.log("temp", "getcommentslist  = " + result.toString());
            DataCache
                    .loadUserComments(result.toString(), "bookcommentslist");
            Intent intent = new Intent(owner.context, BookInfosActivity.class);
            intent.putExtra("allConment", result.toString());
            intent.putExtra("book", book);
            owner.startActivity(intent);
        }
        // Runs on both branches, so the dialog closes whether or not a screen was opened.
        loadingDialog.dismiss();
    }
}
