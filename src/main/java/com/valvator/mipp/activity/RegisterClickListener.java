/*
 * Registration button on the user centre: without a network it shows a toast, otherwise it opens
 * UserRegestActivity and passes no form data along.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class RegisterClickListener implements View.OnClickListener {
    final CenterActivity activity;

    RegisterClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络未连接", 1000).show();
        } else {
            Intent intent = new Intent(activity.mCtx, UserRegestActivity.class);
            activity.startActivity(intent);
        }
    }
}
