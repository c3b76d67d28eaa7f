/*
 * Posts a new comment for the activity's post when the user is logged in and has typed something
 * non-blank; otherwise it prompts to log in or to enter text. The request's result goes to
 * BbsCommentResultListener, which dismisses the dialog shown here.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BbsCommentSubmitListener implements View.OnClickListener
{
    final BBsContansActivity activity;

    BbsCommentSubmitListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // When not logged in, a toast is shown and CenterActivity is opened, and no request is
        // made.
        if (!AppConfig.loggedIn)
        {
            Toast.makeText(activity.mCtx, "请先登录", 1200).show();
            Intent intent = new Intent(activity.mCtx, CenterActivity.class);
            activity.startActivity(intent);
        }
        else if (activity.ed.getText().toString().trim().equals(""))
        {
            // Only whitespace counts as empty, e.g. "  " trims to ""; the content sent below is
            // the untrimmed text.
            Toast.makeText(activity.mCtx, "请输入内容", 1500).show();
        }
        else
        {
            // Shown before the request so it stays up until the result callback dismisses it.
            activity.dialog.show();

            String url = AppConfig.getUrl(activity.mCtx, R.string.setPrivatezone);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
            params.add(new BasicNameValuePair("parent_id", activity.post.getAddress()));
            params.add(new BasicNameValuePair("username", AppConfig.userId + ""));
            params.add(new BasicNameValuePair("content", activity.ed.getText().toString() + ""));
            new HttpPostTask(activity.mCtx, null, params, new BbsCommentResultListener(this))
                    .execute(url);
        }
    }
}
