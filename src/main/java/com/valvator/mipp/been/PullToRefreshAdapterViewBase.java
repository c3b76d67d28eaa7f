package com.valvator.mipp.been;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a list or grid; f is the wrapped view, the same as getRefreshableView().
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public final T f;

    protected PullToRefreshAdapterViewBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs, view);
        f = view;
    }

    /** Uses the list's own test, which also holds before the first layout. */
    @Override
    protected boolean canScroll(int direction) {
        return f.canScrollList(direction);
    }
}
