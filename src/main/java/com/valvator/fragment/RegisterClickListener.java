/*
 * Opens the registration screen UserRegestActivity when the network is available; otherwise it
 * only shows a not-connected toast and starts nothing.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.UserRegestActivity;
import com.valvator.mipp.net.NetworkUtils;

class RegisterClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    RegisterClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, "网络未连接", 1000).show();
        } else {
            Intent intent = new Intent(fragment.context, UserRegestActivity.class);
            fragment.startActivity(intent);
        }
    }
}
