/*
 * Touch listener that only logs ACTION_DOWN events.
 */
package com.valvator.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class BackupTouchListener implements View.OnTouchListener {

    final FragmentHotBackup backup;

    BackupTouchListener(FragmentHotBackup fragmenthotbackup) {
        backup = fragmenthotbackup;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                Log.i("hot", "down");
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
