package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

/**
 * Switches to the chat fragment; the above-touch mode is full screen when the similar page was
 * last shown, otherwise none.
 */
class BackupChatClick implements View.OnClickListener {

    final FragmentHotBackup backup;

    BackupChatClick(FragmentHotBackup fragmentHotBackup) {
        backup = fragmentHotBackup;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) backup.getActivity()).showFragmentChat();
        if (AppConfig.similarPageShown) {
            backup.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            backup.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }
}
