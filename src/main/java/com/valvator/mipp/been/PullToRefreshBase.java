package com.valvator.mipp.been;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps one refreshable view. A drag longer than about 40dp calls the listener when the finger
 * lifts: a downward drag while the view is at its top is a pull-down (mode 1), an upward drag
 * while it is at its bottom a pull-up (mode 2). The view stays shifted until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener refreshListener;
    /**
     * Starts as a pull-down so isReadyForPullDown can hold before any pull; it changes only when a
     * pull passes the threshold.
     */
    private int currentMode = MODE_PULL_DOWN;
    /**
     * 0 means no pull is in progress, and touches go on to the children.
     */
    private int pullMode;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, at density 2 this is 80px, and a refreshing pull leaves the view resting at
        // 40px.
        threshold = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** The mode of the last pull: 1 pull-down, 2 pull-up. */
    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * True when the view is at its top and the last pull was not a pull-up, so a listener can tell
     * a pull-down (reload page 1) from a pull-up (next page) even when all items fit.
     */
    public boolean isReadyForPullDown() {
        return currentMode == MODE_PULL_DOWN && !canScroll(-1);
    }

    public void onRefreshComplete() {
        // Removes the resting offset left by a pull that refreshed.
        scrollTo(0, 0);
    }

    /** Whether the refreshable view can scroll up (direction -1) or down (1). */
    protected boolean canScroll(int direction) {
        return refreshableView.canScrollVertically(direction);
    }

    private int startsPull(float dy) {
        // A drag must pass the touch slop, so a tap or a small jitter never starts a pull;
        // positive dy is downward.
        if (dy > touchSlop && !canScroll(-1)) {
            return MODE_PULL_DOWN;
        }
        if (dy < -touchSlop && !canScroll(1)) {
            return MODE_PULL_UP;
        }
        return 0;
    }

    /**
     * Watches every touch before the children do, so a child that keeps the gesture for itself
     * (a list in a fling) cannot hide a pull. Once a pull starts, the child gets a cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Measured from the last ACTION_DOWN; on a down event it is computed before downY is reset
        // and is not used.
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullMode = 0;
        } else if (action == MotionEvent.ACTION_MOVE && pullMode == 0) {
            pullMode = startsPull(dy);
            if (pullMode != 0) {
                // The child gets a copy with the same coordinates turned into a cancel, so it
                // drops its press or scroll before this view takes the gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (pullMode == 0) {
            // Claiming the down event keeps the later moves coming here even when no child takes
            // it; without them a pull could never start.
            return super.dispatchTouchEvent(ev) || action == MotionEvent.ACTION_DOWN;
        }
        // distance pulled in the pull's own direction, 0 if the finger went back past the start
        float pulled = pullMode == MODE_PULL_DOWN ? Math.max(0, dy) : Math.max(0, -dy);
        int sign = pullMode == MODE_PULL_DOWN ? -1 : 1;
        if (action == MotionEvent.ACTION_MOVE) {
            // The view follows at half the finger distance; a 100px downward drag gives
            // scrollTo(0, -50), opening space above.
            scrollTo(0, sign * (int) pulled / 2);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancel never refreshes, and the full finger distance must exceed the threshold,
            // e.g. more than 80px at density 2.
            boolean refresh = action == MotionEvent.ACTION_UP && pulled > threshold;
            scrollTo(0, refresh ? sign * threshold / 2 : 0);
            if (refresh) {
                // Set before the listener runs, so the listener can read getCurrentMode and
                // isReadyForPullDown.
                currentMode = pullMode;
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
            pullMode = 0;
        }
        // While a pull is active every event is consumed, and the children see nothing more of it.
        return true;
    }
}
