package com.valvator.mipp.activity;

import android.view.View;

/**
 * Makes cb1 the only checked box of the three in SearchBookActivity by checking it and unchecking
 * cb2 and cb3.
 */
class SearchBookTab1Listener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookTab1Listener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cb1.setChecked(true);
        activity.cb2.setChecked(false);
        activity.cb3.setChecked(false);
    }
}
