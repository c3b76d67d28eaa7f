/*
 * Listener that checks the network before opening comments. It shows "网络异常" when the network is
 * down, and otherwise starts ConmentActivity with "newsid" set from myNews.getContent(), which
 * NewsInfoCallback loads from the article's id.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class CommentOpenListener implements View.OnClickListener {
	final NewsContansActivity activity;

	CommentOpenListener(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		boolean available = NetworkUtils.isNetworkAvailable(activity.mCtx);
		if (!available) {
			Toast.makeText(activity.mCtx, "网络异常", 600).show();
		} else {
			Intent intent = new Intent(activity.mCtx, ConmentActivity.class);
			intent.putExtra("newsid", activity.myNews.getContent());
			activity.startActivity(intent);
		}
	}
}
