package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.util.AppConfig;

/**
 * Click handler for the user centre that does nothing.
 */
class CenterActionClick implements View.OnClickListener {

    final FragmentCenter center;

    CenterActionClick(FragmentCenter fragmentCenter) {
        center = fragmentCenter;
    }

    @Override
    public void onClick(View v) {
    }
}
