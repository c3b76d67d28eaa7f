package com.valvator.mipp.been;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView made in code; callers add their content to
 * getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        // A ScrollView holds a single direct child, so callers add one container to it.
        super(context, attrs, new ScrollView(context));
    }
}
