/*
 * Opens a book tapped in SearchBookActivity's result list. Without a login it sends the user to
 * CenterActivity and sets FragmentCenter.loginRequested. With a login it posts the book's link as
 * the id to the book comments endpoint. SearchBookCommentCallback then receives the reply together
 * with the book and the loading dialog.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.fragment.FragmentCenter;
import com.valvator.mipp.R;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SearchBookItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBookActivity activity;

    SearchBookItemClickListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The login check runs first, so no request is made while logged out.
        if (!AppConfig.loggedIn) {
            Toast.makeText(activity.mCtx, "请先登录", 1200).show();
            activity.startActivity(new Intent(activity.mCtx, CenterActivity.class));
            FragmentCenter.loginRequested = true;
        } else {
            // The position indexes bookLvAdapter1, so the adapter must match the list shown on
            // screen. As from the book lists, the book's comments are loaded first and
            // SearchBookCommentCallback then opens BookInfosActivity.
            CommentDetail book = (CommentDetail) activity.bookLvAdapter1.getItem(position);
            // The dialog is shown here and passed to SearchBookCommentCallback; nothing in this
            // listener dismisses it.
            LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(activity.mCtx);
            loadingDialog.show();
            List<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
            // The book's getLink value is sent as the id parameter, alongside the shared access
            // token.
            data.add(new BasicNameValuePair("id", book.getLink()));
            new HttpPostTask(activity.mCtx, null, data, new SearchBookCommentCallback(activity, book, loadingDialog))
                    .execute(new String[]{AppConfig.getUrl(activity.mCtx, R.string.getbookcommentslist)});
        }
    }
}
