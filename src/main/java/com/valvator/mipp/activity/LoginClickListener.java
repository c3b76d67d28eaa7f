/*
 * Email login button: it checks the network, reads and trims the name and password from the
 * inputs, validates them, then calls userLogin.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class LoginClickListener implements View.OnClickListener {
    final CenterActivity activity;

    LoginClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
            Toast.makeText(activity.mCtx, "网络未连接", 1000).show();
            return;
        }
        // name and pw stay on the activity: LoginRetryHandler and LoginResultHandler read them.
        activity.name = activity.input_name.getText().toString().trim();
        activity.pw = activity.input_pw.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty.
        if (activity.name.equals("") || activity.pw.equals("")) {
            Toast.makeText(activity.mCtx, "请输入用户名或密码", 1000).show();
        } else {

            // The user name must pass CenterActivity.isEmail; otherwise a format toast appears and
            // no request is made.
            boolean isValid = CenterActivity.isEmail(activity.name);
            if (!isValid) {
                Toast.makeText(activity.mCtx, "请输入正确的邮件格式", 1000).show();
            } else {
                activity.userLogin(activity.mCtx, activity.name, activity.pw);
            }
        }
    }
}
