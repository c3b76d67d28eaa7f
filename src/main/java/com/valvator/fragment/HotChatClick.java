package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig2;

/**
 * Switches to the chat fragment; content-only mode uses above-touch mode 1, otherwise mode 2.
 */
class HotChatClick implements View.OnClickListener {

    final FragmentHot hot;

    HotChatClick(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) hot.getActivity()).showFragmentChat();
        if (AppConfig2.similarPageShown) {
            hot.slidingMenu.setTouchModeAbove(1);
        } else {
            hot.slidingMenu.setTouchModeAbove(2);
        }
    }
}
