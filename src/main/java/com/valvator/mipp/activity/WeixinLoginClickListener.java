/*
 * Checks through CenterActivity.isInstallWx whether the package com.tencent.mm is present; if it
 * is missing a toast tells the user and nothing else happens, otherwise an empty message 0 goes to
 * the activity's userInfoHandler.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Weixin login button: needs the Weixin client, then hands over to userInfoHandler.
 */
class WeixinLoginClickListener implements View.OnClickListener {
    final CenterActivity activity;

    WeixinLoginClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CenterActivity.isInstallWx(activity.mCtx, "com.tencent.mm")) {
            Toast.makeText(activity.mCtx, "未安装微信客户端", 1500).show();
        } else {
            activity.userInfoHandler.sendEmptyMessage(0);
        }
    }
}
