package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches to the hot fragment and always sets the sliding-menu touch mode to full screen.
 */
class HotTabClickListener2 implements View.OnClickListener {
    final FragmentBook owner;

    HotTabClickListener2(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        ((MainActivity) owner.getActivity()).showFragmentHot();
        owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }
}
