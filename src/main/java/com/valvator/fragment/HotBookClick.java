package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches the main activity to the book fragment and sets the sliding menu's above-touch mode to
 * full screen.
 */
class HotBookClick implements View.OnClickListener {

    final FragmentHot hot;

    HotBookClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) hot.getActivity()).showFragmentBook();
        hot.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }
}
