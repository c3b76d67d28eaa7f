/*
 * Starts QQ sign-in. After the network check it requires the package com.tencent.mobileqq to be
 * installed, then posts message 0 to the fragment's qqHandler, which carries the flow on.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class QqLoginClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    QqLoginClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, "网络未连接", 1000).show();
            return;
        }
        if (!FragmentCenter.isAppInstalled(fragment.context, "com.tencent.mobileqq")) {
            Toast.makeText(fragment.context, "未安装QQ客户端", 1500).show();
        } else {
            fragment.qqHandler.sendEmptyMessage(0);
        }
    }
}
