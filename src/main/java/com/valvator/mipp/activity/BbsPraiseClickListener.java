/*
 * Sends a praise for the post through postPriseOrbad, but only while good_sum_index is 2 or below.
 */
package com.valvator.mipp.activity;

import android.view.View;

class BbsPraiseClickListener implements View.OnClickListener
{
    final BBsContansActivity activity;

    BbsPraiseClickListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // If the counter starts at 0, taps at 0, 1 and 2 pass, so at most three requests; the
        // counter rises before any result is known.
        if (activity.good_sum_index <= 2)
        {
            activity.good_sum_index++;
            activity.postPriseOrbad("praisenum", activity.smileView, true);
        }
    }
}
