/*
 * Small replacement for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library),
 * which no package registry serves as classes. A vertical LinearLayout around one refreshable
 * view: a downward drag while that view is at its top, longer than about 40dp, calls the refresh
 * listener when the finger lifts. No header, labels or animations.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This has only two of the library's modes; the library also has PULL_FROM_END, BOTH and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private float downY;
    private boolean pulling;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Closes the gap left open above the view since the pull. */
    public void onRefreshComplete() {
        // This only scrolls back, while the library also ends its refreshing state and hides its
        // loading header.
        scrollTo(0, 0);
    }

    private boolean startsPull(float dy) {
        return mode == Mode.PULL_FROM_START && dy > touchSlop
                && !refreshableView.canScrollVertically(-1);
    }

    /**
     * Watches every touch before the children do, so a child that keeps the gesture for itself
     * (a list in a fling) cannot hide a pull. Once a pull starts, the child gets a cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (action == MotionEvent.ACTION_MOVE && !pulling && startsPull(dy)) {
            pulling = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (!pulling) {
            return super.dispatchTouchEvent(ev) || action == MotionEvent.ACTION_DOWN;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            scrollTo(0, -(int) Math.max(0, dy) / 2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean refresh = action == MotionEvent.ACTION_UP && dy > threshold;
            pulling = false;
            scrollTo(0, refresh ? -threshold / 2 : 0);
            if (refresh && listener != null) {
                listener.onRefresh(this);
            }
        }
        return true;
    }
}
