package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

/**
 * Sina login button: needs a network, then message 100 makes CenterHandler start the Sina OAuth.
 */
class SinaLoginClickListener implements View.OnClickListener {
    final CenterActivity activity;

    SinaLoginClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network the login is never started, and the toast is the only feedback.
        if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络未连接", 1000).show();
            return;
        }
        activity.logoutHandler.sendEmptyMessage(100);
    }
}
