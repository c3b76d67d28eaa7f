/*
 * Click listener that closes the AddUserInfosActivity it was built with by calling finish on it.
 */
package com.valvator.mipp.activity;

import android.view.View;

class AddUserInfosFinishListener implements View.OnClickListener {
    final AddUserInfosActivity activity;

    AddUserInfosFinishListener(AddUserInfosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
