/*
 * Asks for confirmation before switching user and wires the dialog's two buttons. OK clears the
 * login state through ChangeUserConfirmClickListener, and Cancel only closes the dialog.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valvator.mipp.R;

class ChangeUserClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    ChangeUserClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog dialog = new AlertDialog.Builder(fragment.context).create();
        // The custom layout is set after show(), so it replaces the content the AlertDialog
        // installs when it is first shown; the buttons can only be looked up in the window after
        // this.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.show_change_user_dialog);
        ((Button) window.findViewById(R.id.show_btn_ok)).setOnClickListener(
                new ChangeUserConfirmClickListener(this, dialog));
        ((Button) window.findViewById(R.id.show_btn_cancel)).setOnClickListener(
                new ChangeUserCancelClickListener(this, dialog));
    }
}
