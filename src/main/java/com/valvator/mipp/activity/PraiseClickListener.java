/*
 * Praise button listener for an article. It checks the network and a per-screen tap counter, then
 * shows the loading dialog and POSTs the access token and article id to the setPraise URL.
 * PraiseResultCallback handles the reply.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PraiseClickListener implements View.OnClickListener {
	final NewsContansActivity activity;

	PraiseClickListener(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		boolean available = NetworkUtils.isNetworkAvailable(activity.mCtx);
		if (!available) {
			Toast.makeText(activity.mCtx, "网络异常", 600).show();
			return;
		}

		// Taps go through while the counter is 2 or less. Starting from 0, three requests are sent
		// before the "已点赞" toast appears.
		if (activity.good_sum_index > 2) {
			Toast.makeText(activity.mCtx, "已点赞", 600).show();
			return;
		}

		// The counter rises before the request is sent, so a failed request still uses up one of
		// the allowed taps.
		activity.good_sum_index++;

		// PraiseResultCallback dismisses this dialog after every reply.
		activity.dialog.show();
		String url = AppConfig.getUrl(activity.mCtx, R.string.setPraise);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token",
				AppConfig.accessToken));
		// myNews content holds the article id, because NewsInfoCallback stores "id" there.
		params.add(new BasicNameValuePair("id", "" + activity.myNews.getContent()));
		HttpPostTask task = new HttpPostTask(activity.mCtx, null, params,
				new PraiseResultCallback(this));
		task.execute(new String[] { url });
	}
}
