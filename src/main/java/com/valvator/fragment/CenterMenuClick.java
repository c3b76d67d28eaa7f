/*
 * Each click opens the sliding menu of the FragmentCenter this listener was created with.
 */
package com.valvator.fragment;

import android.view.View;

class CenterMenuClick implements View.OnClickListener {

    final FragmentCenter center;

    CenterMenuClick(FragmentCenter fragmentCenter) {
        center = fragmentCenter;
    }

    @Override
    public void onClick(View v) {
        center.slidingMenu.showMenu();
    }
}
