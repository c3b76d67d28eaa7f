/*
 * Click listener that closes the SuggestActivity it was built with by calling finish.
 */
package com.valvator.mipp.activity;

import android.view.View;

class SuggestFinishListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestFinishListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
