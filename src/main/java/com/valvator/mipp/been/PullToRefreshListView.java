/*
 * Creates its ListView from the context alone, so XML attributes reach only the wrapping layout,
 * not the list.
 */
package com.valvator.mipp.been;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView made in code.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
    }
}
