package com.valvator.mipp.been;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal tab strip that shows a left arrow while it can scroll left and a right arrow while
 * it can scroll right; both are hidden when the content fits the screen.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private Activity activity;
    private int screenWidth;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before scrolling. Until then content is null and onScrollChanged does
     * nothing. activity must not be null.
     */
    public void setSomeParam(View content, ImageView left, ImageView right, Activity activity) {
        this.content = content;
        this.leftArrow = left;
        this.rightArrow = right;
        this.activity = activity;
        // Read once here; a later change of screen width is not seen until this is called again.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (content == null || activity.isFinishing()) {
            return;
        }
        boolean fits = content.getWidth() <= screenWidth;
        leftArrow.setVisibility(!fits && l > 0 ? VISIBLE : GONE);
        // For example, with content 1200px wide and a 720px screen, l = 400 gives 1120 < 1200, so
        // the arrow shows; at l = 480 it hides.
        rightArrow.setVisibility(!fits && l + screenWidth < content.getWidth() ? VISIBLE : GONE);
    }
}
