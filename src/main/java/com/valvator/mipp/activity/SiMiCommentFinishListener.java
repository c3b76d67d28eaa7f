/*
 * Click listener that closes the SiMiConmentActivity it was built with by calling its finish
 * method.
 */
package com.valvator.mipp.activity;

import android.view.View;

class SiMiCommentFinishListener implements View.OnClickListener {
    final SiMiConmentActivity activity;

    SiMiCommentFinishListener(SiMiConmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
