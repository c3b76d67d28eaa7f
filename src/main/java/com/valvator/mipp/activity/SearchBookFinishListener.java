/*
 * Click listener that closes the SearchBookActivity it was built with by calling its finish
 * method.
 */
package com.valvator.mipp.activity;

import android.view.View;

class SearchBookFinishListener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookFinishListener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
