/*
 * Click listener that closes the SearchXianZhiActivity it was built with by calling its finish
 * method.
 */
package com.valvator.mipp.activity;

import android.view.View;

class SearchXianZhiFinishListener implements View.OnClickListener {
    final SearchXianZhiActivity activity;

    SearchXianZhiFinishListener(SearchXianZhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
