/*
 * Starts Sina Weibo sign-in by posting 100 to the fragment's sinaHandler, but only when the
 * network is available; otherwise it shows a toast.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class SinaLoginClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    SinaLoginClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, "网络未连接", 1000).show();
            return;
        }
        fragment.sinaHandler.sendEmptyMessage(100);
    }
}
