/*
 * Validates the login form before calling the fragment's login. It requires a network, a non-empty
 * trimmed email and password, and an email that passes isValidEmail; each failed check shows its
 * own toast.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class LoginClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    LoginClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, "网络未连接", 1000).show();
            return;
        }
        // The trimmed values are stored on the fragment, where RetryLoginHandler and
        // LoginResultHandler read the email and password later.
        fragment.email = fragment.nameEdit.getText().toString().trim();
        fragment.password = fragment.passwordEdit.getText().toString().trim();
        if (fragment.email.equals("") || fragment.password.equals("")) {
            Toast.makeText(fragment.context, "请输入用户名或密码", 1000).show();
        } else {

            boolean isValid = FragmentCenter.isValidEmail(fragment.email);
            if (!isValid) {
                Toast.makeText(fragment.context, "请输入正确的邮件格式", 1000).show();
            } else {
                fragment.login(fragment.context, fragment.email, fragment.password);
            }
        }
    }
}
