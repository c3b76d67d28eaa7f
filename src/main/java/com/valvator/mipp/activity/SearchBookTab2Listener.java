package com.valvator.mipp.activity;

import android.view.View;

/**
 * Makes cb2 the only checked box of the three in SearchBookActivity by checking it and unchecking
 * cb1 and cb3.
 */
class SearchBookTab2Listener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookTab2Listener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cb2.setChecked(true);
        activity.cb1.setChecked(false);
        activity.cb3.setChecked(false);
    }
}
