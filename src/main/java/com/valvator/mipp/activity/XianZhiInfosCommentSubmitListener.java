/*
 * Posts a comment from XianZhiInfosActivity. Users who are not logged in are sent to
 * CenterActivity, and blank input is rejected. Otherwise the progress dialog opens and an
 * HttpPostTask sends the text to the setClairvoyance address, with XianZhiInfosCommentCallback
 * handling the reply.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class XianZhiInfosCommentSubmitListener implements OnClickListener {
	final XianZhiInfosActivity activity;

	XianZhiInfosCommentSubmitListener(XianZhiInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The login check comes first, so a logged-out user never sees the empty-input prompt.
		if (!AppConfig.loggedIn) {
			Toast.makeText(activity.mCtx, "请先登录", 1200).show();
			activity.startActivity(new Intent(activity.mCtx, CenterActivity.class));
		} else if (activity.ed.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入内容", 1500).show();
		} else {
			activity.progressDialog.show();
			String url = AppConfig.getUrl(activity.mCtx, R.string.setClairvoyance);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
			// Unlike the XianZhiConmentActivity path, parent_id comes from bean.getAddress()
			// rather than an ID field.
			params.add(new BasicNameValuePair("parent_id", activity.bean.getAddress()));
			params.add(new BasicNameValuePair("username", "" + AppConfig.userName));
			params.add(new BasicNameValuePair("content", ""
					+ activity.ed.getText().toString()));
			// The progress dialog shown above is closed only by the callback, once the post
			// returns.
			new HttpPostTask(activity.mCtx, null, params, new XianZhiInfosCommentCallback(this))
					.execute(new String[] { url });
		}
	}
}
