package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig2;

/**
 * Switches to the chat fragment; content-only mode uses above-touch mode 1, otherwise mode 2.
 */
class BackupChatClick implements View.OnClickListener {

    final FragmentHotBackup backup;

    BackupChatClick(FragmentHotBackup fragmentHotBackup) {
        backup = fragmentHotBackup;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) backup.getActivity()).showFragmentChat();
        if (AppConfig2.similarPageShown) {
            backup.slidingMenu.setTouchModeAbove(1);
        } else {
            backup.slidingMenu.setTouchModeAbove(2);
        }
    }
}
