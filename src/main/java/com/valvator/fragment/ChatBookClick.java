package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches the main activity to the book fragment and sets the sliding menu's above-touch mode to
 * full screen.
 */
class ChatBookClick implements View.OnClickListener {

    final FragmentChat chat;

    public void onClick(View v) {
        ((MainActivity) chat.getActivity()).showFragmentBook();
        chat.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    ChatBookClick(FragmentChat fragmentChat) {
        chat = fragmentChat;
    }
}
