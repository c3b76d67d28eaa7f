package com.valvator.mipp.activity;

import android.view.View;

/**
 * Makes cb3 the only checked box of the three in SearchBookActivity by checking it and unchecking
 * cb1 and cb2.
 */
class SearchBookTab3Listener implements View.OnClickListener {
    final SearchBookActivity activity;

    SearchBookTab3Listener(SearchBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cb3.setChecked(true);
        activity.cb2.setChecked(false);
        activity.cb1.setChecked(false);
    }
}
