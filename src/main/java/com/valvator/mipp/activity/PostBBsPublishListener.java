/*
 * Validates and sends the post typed into PostBBsActivity. Empty or whitespace-only content, or a
 * missing network, stops with a toast. Otherwise the activity's type picks between publishBBS and
 * publishXianZhi, and the title is changed before sending.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class PostBBsPublishListener implements View.OnClickListener {
    final PostBBsActivity activity;

    PostBBsPublishListener(PostBBsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.content.getText().toString().trim().equals("")) {
            Toast.makeText(activity.mCtx, "请输入内容", 1500).show();
        } else if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络异常", 600).show();
        } else {
            // Type 0 goes to publishBBS; any other value goes to publishXianZhi. The untrimmed
            // text is sent.
            if (activity.type == 0) {
                activity.title.setText("发布私密");
                activity.publishBBS(activity.content.getText().toString(), activity.content);
            } else {
                activity.title.setText("发布先知先觉");
                activity.publishXianZhi(activity.content.getText().toString(), activity.content);
            }
        }
    }
}
