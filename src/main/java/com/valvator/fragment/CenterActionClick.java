package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.util.AppConfig2;

/**
 * Click handler that opens the action view for the fragment's current action key, acting as the
 * signed-in user.
 */
class CenterActionClick implements View.OnClickListener {

    final FragmentCenter center;

    CenterActionClick(FragmentCenter fragmentCenter) {
        center = fragmentCenter;
    }

    @Override
    public void onClick(View v) {
        center.showAction(center.actionKey, AppConfig2.userId);
    }
}
