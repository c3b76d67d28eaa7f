/*
 * Send button of the forgot-password dialog. It reads the trimmed email field and, if it is not
 * empty, asks the fragment to send the code email; an empty field only shows a toast.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SendEmailClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener parent;
    private final EditText input;

    SendEmailClickListener(ForgetPasswordClickListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String emailStr = input.getText().toString().trim();
        if (emailStr.equals("")) {
            Toast.makeText(parent.fragment.context, "请输入内容", 1200).show();
        } else {
            parent.fragment.sendForgetPasswordEmail(parent.fragment.context, emailStr);
        }
    }
}
