/*
 * Small replacement for PullToRefreshStaggeredGridView (bulletnoid's demo put it in the
 * Android-PullToRefresh package), which no package registry serves.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs, new StaggeredGridView(context, null));
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
        getRefreshableView().setOnLoadmoreListener(listener);
    }
}
