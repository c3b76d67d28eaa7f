/*
 * Click listener on the user centre that opens UserBangEmailActivity from the activity's stored
 * context, with no network or login check.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;

class BindEmailClickListener implements View.OnClickListener {
    final CenterActivity activity;

    BindEmailClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.mCtx, UserBangEmailActivity.class));
    }
}
