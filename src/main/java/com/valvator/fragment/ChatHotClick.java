package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches the main activity to the hot fragment and sets the sliding menu's above-touch mode to
 * full screen.
 */
class ChatHotClick implements View.OnClickListener {

    final FragmentChat chat;

    ChatHotClick(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) chat.getActivity()).showFragmentHot();
        chat.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }
}
