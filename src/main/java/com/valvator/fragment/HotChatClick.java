package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

/**
 * Switches to the chat fragment; the above-touch mode is full screen when the similar page was
 * last shown, otherwise none.
 */
class HotChatClick implements View.OnClickListener {

    final FragmentHot hot;

    HotChatClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) hot.getActivity()).showFragmentChat();
        if (AppConfig.similarPageShown) {
            hot.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            hot.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }
}
