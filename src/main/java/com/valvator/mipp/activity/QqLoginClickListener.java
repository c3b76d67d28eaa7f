package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

/**
 * QQ login button: needs a network and the QQ client, then loginHandler starts the QQ OAuth.
 */
class QqLoginClickListener implements View.OnClickListener {
    final CenterActivity activity;

    QqLoginClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络未连接", 1000).show();
            return;
        }
        // The package name passed decides which client is checked; here it is the QQ package.
        if (!CenterActivity.isInstallWx(activity.mCtx, "com.tencent.mobileqq")) {
            Toast.makeText(activity.mCtx, "未安装QQ客户端", 1500).show();
        } else {
            // The OAuth starts in loginHandler, not in this listener.
            activity.loginHandler.sendEmptyMessage(0);
        }
    }
}
