package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;

/**
 * Switches the main activity to the book fragment and sets above-touch mode 1.
 */
class BackupBookClick implements View.OnClickListener {

    final FragmentHotBackup backup;

    BackupBookClick(FragmentHotBackup fragmentHotBackup) {
        backup = fragmentHotBackup;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) backup.getActivity()).showFragmentBook();
        backup.slidingMenu.setTouchModeAbove(1);
    }
}
