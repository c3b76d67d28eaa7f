/*
 * Small replacement for bulletnoid's StaggeredGridView, which no package registry serves. A
 * ScrollView holding two columns that take the adapter's item views in turn, and a footer below
 * them. The load-more listener is called when the end comes into view.
 */
package com.bulletnoid.android.widget.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridView extends ScrollView {

    /** Called when the grid is scrolled to its end. */
    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    private final LinearLayout row;
    private final LinearLayout[] columns = new LinearLayout[2];
    private final FrameLayout footer;
    private final List<View> itemViews = new ArrayList<View>();
    private ListAdapter adapter;
    private OnLoadmoreListener loadMoreListener;
    private boolean atEnd;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    private final Runnable checkEndTask = new Runnable() {
        @Override
        public void run() {
            checkEnd();
        }
    };

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        footer = new FrameLayout(context);
        body.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        body.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        itemViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setFooterView(View view) {
        footer.removeAllViews();
        footer.addView(view);
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadMoreListener = listener;
    }

    /** Rebuilds the columns; each position gets its previous view back as the convert view. */
    private void fill() {
        // Every item view is built and kept here, while the library's grid lays out only the items
        // in view and recycles the rest.
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Items alternate columns by position, while the library's grid puts each next item
            // under whichever column is shortest.
            LinearLayout column = columns[i % columns.length];
            View old = i < itemViews.size() ? itemViews.get(i) : null;
            View view = adapter.getView(i, old, column);
            if (i < itemViews.size()) {
                itemViews.set(i, view);
            } else {
                itemViews.add(view);
            }
            column.addView(view);
        }
        while (itemViews.size() > count) {
            itemViews.remove(itemViews.size() - 1);
        }
    }

    /** Calls the load-more listener each time the bottom of the last items comes into view. */
    private void checkEnd() {
        boolean end = !itemViews.isEmpty() && getHeight() > 0
                && getScrollY() + getHeight() >= row.getBottom();
        if (end && !atEnd && loadMoreListener != null) {
            loadMoreListener.onLoadmore();
        }
        atEnd = end;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkEnd();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Posted, so the listener does not run inside a layout pass.
        post(checkEndTask);
    }
}
