/*
 * OK button of the change-user dialog: it closes the dialog, then asks the fragment to clear its
 * login state, passing true for both flags.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;

class ChangeUserConfirmClickListener implements View.OnClickListener {
    final ChangeUserClickListener parent;
    private final AlertDialog dialog;

    ChangeUserConfirmClickListener(ChangeUserClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        parent.fragment.clearLoginState(true, true);
    }
}
