package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig2;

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
        // The touch mode follows AppConfig2.similarPageShown: 1 when it is set, 2 when it is not.
        if (AppConfig2.similarPageShown) {
            owner.slidingMenu.setTouchModeAbove(1);
        } else {
            owner.slidingMenu.setTouchModeAbove(2);
        }
    }
}
