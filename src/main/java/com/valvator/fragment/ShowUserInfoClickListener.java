/*
 * Asks the fragment to load the profile card for the current AppConfig.userId on every click.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.util.AppConfig;

class ShowUserInfoClickListener implements View.OnClickListener {
    final FragmentCenter fragment;

    ShowUserInfoClickListener(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadUserVcard(fragment.context, AppConfig.userId);
    }
}
