/*
 * Mirrors the praise button for step-on: while set_sum_index is 2 or below it increments it and
 * calls postPriseOrbad with "steponnum", setView and false.
 */
package com.valvator.mipp.activity;

import android.view.View;

class BbsStepClickListener implements View.OnClickListener
{
    final BBsContansActivity activity;

    BbsStepClickListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Same limit as praise: starting from 0, at most three taps send a request.
        if (activity.set_sum_index <= 2)
        {
            activity.set_sum_index++;
            activity.postPriseOrbad("steponnum", activity.setView, false);
        }
    }
}
