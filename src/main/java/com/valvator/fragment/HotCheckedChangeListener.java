/*
 * Keeps the hot fragment's tab strip in step with the checked radio button. The indicator slides
 * from its last left edge to the chosen child's edge, the view pager moves to the same index, and
 * the scroll view brings the tab into view. indicatorLeft is stored after each move, so the next
 * animation starts where this one ended.
 */
package com.valvator.fragment;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

class HotCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final FragmentHot hot;

    HotCheckedChangeListener(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int index) {
        if (hot.navGroup.getChildAt(index) != null) {
            TranslateAnimation translateanimation = new TranslateAnimation(hot.indicatorLeft, hot.navGroup.getChildAt(index).getLeft(), 0.0F, 0.0F);
            translateanimation.setInterpolator(new LinearInterpolator());
            translateanimation.setDuration(100L);
            translateanimation.setFillAfter(true);
            hot.navIndicator.startAnimation(translateanimation);
            hot.viewPager.setCurrentItem(index);
            hot.indicatorLeft = hot.navGroup.getChildAt(index).getLeft();
            // Scrolling happens only with more than three tabs; tabs 0 and 1 count as left edge 0.
            if (hot.navGroup.getChildCount() > 3) {
                int tabLeft;
                if (index > 1) {
                    tabLeft = hot.navGroup.getChildAt(index).getLeft();
                } else {
                    tabLeft = 0;
                }
                int tab2Left = hot.navGroup.getChildAt(2).getLeft();
                // Example: with tab 2 at left 200 and tab 4 at left 400, selecting tab 4 scrolls
                // to 200, and selecting tab 2 scrolls to 0.
                hot.navScrollView.smoothScrollTo(tabLeft - tab2Left, 0);
            }
        }
    }
}
