/*
 * Click listener that dismisses the dialog it was given and leaves the activity's fields and
 * handler untouched.
 */
package com.valvator.mipp.activity;

import android.app.Dialog;
import android.view.View;

class UserInfosCancelListener implements View.OnClickListener {
    final UserInfosActivity activity;
    private final Dialog dialog;

    UserInfosCancelListener(UserInfosActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
