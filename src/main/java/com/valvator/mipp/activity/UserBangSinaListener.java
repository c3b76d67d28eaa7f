/*
 * Click listener that only shows a binding success toast; it makes no request and changes no
 * state.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

class UserBangSinaListener implements View.OnClickListener {
    final UserBangEmailActivity activity;

    UserBangSinaListener(UserBangEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.mCtx, "绑定新浪成功", 1000).show();
    }
}
