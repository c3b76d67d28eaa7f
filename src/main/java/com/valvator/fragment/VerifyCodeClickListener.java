/*
 * OK button of the forgot-password dialog. It passes the trimmed code and the dialog to the
 * fragment's verifyToken, so the verification result can close the dialog; an empty code only
 * shows a toast.
 */
package com.valvator.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class VerifyCodeClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener parent;
    private final EditText input;
    private final Dialog dialog;

    VerifyCodeClickListener(ForgetPasswordClickListener parent, EditText input, Dialog dialog) {
        this.parent = parent;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String tokenStr = input.getText().toString().trim();
        if (tokenStr.equals("")) {
            Toast.makeText(parent.fragment.context, "请输入验证码", 1200).show();
        } else {
            parent.fragment.verifyToken(parent.fragment.context, tokenStr, dialog);
        }
    }
}
