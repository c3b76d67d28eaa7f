/*
 * Posts a new comment from XianZhiConmentActivity. Blank input only shows a prompt. Otherwise the
 * progress dialog opens and an HttpPostTask sends the text to the setClairvoyance address, and
 * CommentSubmitCallback handles the reply.
 */
package com.valvator.mipp.activity;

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

class XianZhiCommentSubmitListener implements OnClickListener {
	final XianZhiConmentActivity activity;

	XianZhiCommentSubmitListener(XianZhiConmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Text made only of whitespace counts as blank here, but the content posted below is the
		// untrimmed text.
		if (activity.ed.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入内容", 1500).show();
		} else {
			activity.progressDialog.show();
			String url = AppConfig.getUrl(activity.context, R.string.setClairvoyance);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
			// parent_id takes the activity's ID field.
			params.add(new BasicNameValuePair("parent_id", activity.ID));
			params.add(new BasicNameValuePair("username", "" + AppConfig.userName));
			params.add(new BasicNameValuePair("content", ""
					+ activity.ed.getText().toString()));
			// The dialog shown above is closed by CommentSubmitCallback, which is given this
			// listener so it can reach the activity.
			new HttpPostTask(activity.context, null, params, new CommentSubmitCallback(this))
					.execute(new String[] { url });
		}
	}
}
