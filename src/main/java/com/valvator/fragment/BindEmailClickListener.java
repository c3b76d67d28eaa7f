/*
 * Opens UserBangEmailActivity from the fragment's context on every click, with no network or login
 * check first.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;

import com.valvator.mipp.activity.UserBangEmailActivity;

class BindEmailClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    BindEmailClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, UserBangEmailActivity.class));
    }
}
