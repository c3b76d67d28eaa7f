package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches the main activity to the book fragment and sets full-screen above-touch mode.
 */
class BackupBookClick implements View.OnClickListener {

    final FragmentHotBackup backup;

    BackupBookClick(FragmentHotBackup fragmentHotBackup) {
        backup = fragmentHotBackup;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) backup.getActivity()).showFragmentBook();
        backup.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }
}
