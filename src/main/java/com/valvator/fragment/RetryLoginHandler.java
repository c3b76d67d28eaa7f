/*
 * Every message, whatever its what code, repeats the login with the email and password last stored
 * on the fragment.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;

class RetryLoginHandler extends Handler {
    final FragmentCenter fragment;

    RetryLoginHandler(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.login(fragment.context, fragment.email,
                fragment.password);
    }
}
