/*
 * Click handler for a password-change dialog. It reads the three text fields and rejects the
 * change with a toast when the new password and its confirmation differ. Otherwise it dismisses
 * the dialog and hands off to UserInfosActivity.changePWD. The nameOnly flag picks which
 * credentials go with the new password: the name and password given to the constructor, or the
 * current AppConfig.userId with the old password typed into the first field.
 */
package com.valvator.mipp.activity;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvator.mipp.util.AppConfig;

class ChangePasswordClickListener implements View.OnClickListener {
    private final EditText oldPasswordField;
    private final EditText newPasswordField;
    private final EditText confirmField;
    /**
     * When true, the old-password field is read but not sent; name and password below are used
     * instead.
     */
    private final boolean nameOnly;
    private final Context context;
    private final Dialog dialog;
    private final String name;
    private final String password;

    ChangePasswordClickListener(EditText oldPasswordField,
                                EditText newPasswordField,
                                EditText confirmField,
                                boolean nameOnly,
                                Context context,
                                Dialog dialog,
                                String name,
                                String password) {
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmField = confirmField;
        this.nameOnly = nameOnly;
        this.context = context;
        this.dialog = dialog;
        this.name = name;
        this.password = password;
    }

    @Override
    public void onClick(View view) {
        String oldPwd = oldPasswordField.getText().toString();
        String newPwd = newPasswordField.getText().toString();
        String confirmPwd = confirmField.getText().toString();

        // The new password and its confirmation are compared in both modes.
        if (!newPwd.equals(confirmPwd)) {
            // Nothing is sent and the dialog stays open, so the user can correct the fields.
            Toast.makeText(context, "密码不一致", 1000).show();
        } else {
            dialog.dismiss();
            Log.i("temp", "change name = " + AppConfig.userId);

            if (nameOnly) {
                UserInfosActivity.changePWD(context, name, password, newPwd, nameOnly);
            } else {
                UserInfosActivity.changePWD(context, AppConfig.userId, oldPwd, newPwd, nameOnly);
            }
        }
    }
}
