/*
 * Asks for confirmation before switching user, using a custom-layout AlertDialog whose OK button
 * runs ChangeUserConfirmClickListener and whose cancel button closes it.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.valvator.mipp.R;

class ChangeUserClickListener implements View.OnClickListener {
    final CenterActivity activity;

    ChangeUserClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog dialog = new AlertDialog.Builder(activity.mCtx).create();
        // show() comes before setContentView so that the custom layout replaces the content the
        // dialog sets up when shown; the buttons are then looked up in that window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.show_change_user_dialog);
        window.findViewById(R.id.show_btn_ok).setOnClickListener(
                new ChangeUserConfirmClickListener(this, dialog));
        window.findViewById(R.id.show_btn_cancel).setOnClickListener(
                new DialogCancelListener(dialog));
    }
}
