/*
 * Sends the text typed into a dialog's field to the activity's handler as a what 1 message, then
 * dismisses the dialog.
 */
package com.valvator.mipp.activity;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

class UserInfosConfirmListener implements View.OnClickListener {
    final UserInfosActivity activity;
    private final EditText textField;
    private final Dialog dialog;

    UserInfosConfirmListener(UserInfosActivity activity, EditText textField, Dialog dialog) {
        this.activity = activity;
        this.textField = textField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is sent as typed, untrimmed, and may be empty.
        String inputText = textField.getText().toString();
        Message msg = new Message();
        msg.obj = inputText;
        msg.what = 1;
        activity.handler.sendMessage(msg);
        dialog.dismiss();
    }
}
