/*
 * Click listener that closes the UserBangEmailActivity it was built with by calling its finish
 * method.
 */
package com.valvator.mipp.activity;

import android.view.View;

class UserBangEmailFinishListener implements View.OnClickListener {
    final UserBangEmailActivity activity;

    UserBangEmailFinishListener(UserBangEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
