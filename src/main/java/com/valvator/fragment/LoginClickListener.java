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

        if (!NetworkUtils.isNetworkAvailable(fragment.activity)) {
            Toast.makeText(fragment.activity, "网络未连接", 1000).show();
            return;
        }
        fragment.email = fragment.emailField.getText().toString().trim();
        fragment.password = fragment.passwordField.getText().toString().trim();
        if (fragment.email.equals("") || fragment.password.equals("")) {
            Toast.makeText(fragment.activity, "请输入用户名或密码", 1000).show();
        } else {

            boolean isValid = FragmentCenter.isValidEmail(fragment.email);
            if (!isValid) {
                Toast.makeText(fragment.activity, "请输入正确的邮件格式", 1000).show();
            } else {
                FragmentCenter.requestLogin(fragment, fragment.activity, fragment.email, fragment.password);
            }
        }
    }
}
