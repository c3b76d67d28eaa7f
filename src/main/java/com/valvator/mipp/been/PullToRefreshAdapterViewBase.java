package com.valvator.mipp.been;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a list or grid; adapterView is the wrapped view, the same as getRefreshableView().
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * Kept with its list type so canScroll can call canScrollList, which a plain View does not
     * have.
     */
    public final T adapterView;

    protected PullToRefreshAdapterViewBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs, view);
        adapterView = view;
    }

    /** Uses the list's own test, which also holds before the first layout. */
    @Override
    protected boolean canScroll(int direction) {
        // Same direction convention as the base: -1 asks about scrolling up, 1 about scrolling
        // down.
        return adapterView.canScrollList(direction);
    }
}
