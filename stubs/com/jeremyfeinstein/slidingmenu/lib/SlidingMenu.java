/*
 * Small replacement for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no
 * package registry serves. It keeps only what the app calls: a frame that holds the activity's
 * content and a menu, and shows one or the other. No swiping, shadow or fade.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    /** Called when the menu opens. */
    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout content;
    private final FrameLayout menu;
    private OnOpenedListener openedListener;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        menu = new FrameLayout(context);
        menu.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's current content views into this frame and puts the frame in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the layout into the menu container, which stays in the view tree while hidden. */
    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    public void showMenu() {
        if (isMenuShowing()) {
            return;
        }
        menu.setVisibility(VISIBLE);
        // The content is hidden outright, while the library leaves part of it in view beside the
        // open menu.
        content.setVisibility(INVISIBLE);
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    /**
     * animate is ignored here, while the library slides the content back when it is true.
     */
    public void showContent(boolean animate) {
        menu.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent(true);
        } else {
            showMenu();
        }
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    /** Stored only: this replacement has no swipe gesture. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
    }

    public void setFadeDegree(float degree) {
    }
}
