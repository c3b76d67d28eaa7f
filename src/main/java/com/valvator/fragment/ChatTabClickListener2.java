package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

/**
 * Switches to the chat fragment and sets the sliding-menu touch mode.
 */
class ChatTabClickListener2 implements View.OnClickListener {
    final FragmentBook owner;

    ChatTabClickListener2(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        ((MainActivity) owner.getActivity()).showFragmentChat();
        // The touch mode follows AppConfig.similarPageShown: full screen when it is set, none when
        // it is not.
        if (AppConfig.similarPageShown) {
            owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }
}
