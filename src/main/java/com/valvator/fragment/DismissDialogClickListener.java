/*
 * Cancel button of the forgot-password dialog built by ForgetPasswordClickListener; it dismisses
 * that dialog and sends no request.
 */
package com.valvator.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener parent;
    private final Dialog dialog;

    DismissDialogClickListener(ForgetPasswordClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
