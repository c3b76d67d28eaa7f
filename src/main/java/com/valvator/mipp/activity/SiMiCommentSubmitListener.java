/*
 * Posts a comment from SiMiConmentActivity. Empty or whitespace-only text shows a toast. Otherwise
 * the dialog is shown, and the access token, the activity's ID as parent_id, AppConfig.userId as
 * username and the untrimmed text are posted to the setPrivatezone URL. SiMiCommentCallback
 * handles the reply.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SiMiCommentSubmitListener implements View.OnClickListener {
    final SiMiConmentActivity activity;

    SiMiCommentSubmitListener(SiMiConmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ed.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "请输入内容", 1500).show();
        } else {
            // Shown before the request starts; SiMiCommentCallback dismisses it on any reply.
            activity.dialog.show();
            String url = AppConfig.getUrl(activity.context, R.string.setPrivatezone);
            List<NameValuePair> values = new ArrayList<>();
            values.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
            values.add(new BasicNameValuePair("parent_id", activity.ID));
            values.add(new BasicNameValuePair("username", "" + AppConfig.userId));
            values.add(new BasicNameValuePair("content", "" + activity.ed.getText().toString()));

            new HttpPostTask(activity.context, null, values, new SiMiCommentCallback(this))
                    .execute(new String[]{url});
        }
    }
}
