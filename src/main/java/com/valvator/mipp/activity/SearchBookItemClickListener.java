package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.fragment.FragmentCenter;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.AppConfig2;

/**
 * Opens book details, or sends the user to log in first when not logged in.
 */
class SearchBookItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBookActivity activity;

    SearchBookItemClickListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Setting loginRequested after the login screen starts is fine, because startActivity
        // returns before that screen runs.
        if (!AppConfig2.loggedIn) {
            Toast.makeText(activity.mCtx, "请先登录", 1200).show();
            activity.startActivity(new Intent(activity.mCtx, CenterActivity.class));
            FragmentCenter.loginRequested = true;
        } else {
            Intent intent = new Intent(activity.mCtx, BookInfosActivity.class);
            // The position indexes bookLvAdapter1, so the adapter must match the list shown on
            // screen.
            intent.putExtra("book", (CommentDetail) activity.bookLvAdapter1.getItem(position));
            activity.startActivity(intent);
        }
    }
}
