/*
 * Sends feedback from SuggestActivity. The contact and content fields must both be non-empty after
 * trimming, and the network must be available; otherwise a toast is shown. The trimmed texts and
 * AppConfig.userId then go to setFeedBack.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.util.AppConfig;

class SuggestSubmitListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestSubmitListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contactText = activity.number.getText().toString().trim();
        String contentText = activity.content.getText().toString().trim();
        if (contactText.equals("") || contentText.equals("")) {
            Toast.makeText(activity.mCtx, "请填写完整内容", 1500).show();
        } else if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络异常", 600).show();
        } else {
            // The argument order is content before contact.
            activity.setFeedBack(activity.mCtx, contentText, contactText, AppConfig.userId);
        }
    }
}
