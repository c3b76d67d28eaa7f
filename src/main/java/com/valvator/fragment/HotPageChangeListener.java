/*
 * Mirrors ViewPager page changes onto the hot fragment. The matching tab is clicked, so the radio
 * group's checked-change handling runs. The sliding menu's above-touch mode is also set per page.
 * Scroll callbacks are ignored.
 */
package com.valvator.fragment;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class HotPageChangeListener
    implements ViewPager.OnPageChangeListener {

    final FragmentHot hot;

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        // The check skips the click when navGroup is null or has fewer children than the page
        // index.
        if (hot.navGroup != null && hot.navGroup.getChildCount() > i) {
            hot.navGroup.getChildAt(i).performClick();
        }
        // Only the first page uses full-screen above-touch mode; later pages use none.
        if (i == 0) {
            hot.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            hot.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    HotPageChangeListener(FragmentHot fragmentHot) {
        hot = fragmentHot;
    }
}
