/*
 * Click handler that closes the owning BBsContansActivity by calling finish on it.
 */
package com.valvator.mipp.activity;

import android.view.View;

class BbsFinishClickListener implements View.OnClickListener
{
    final BBsContansActivity activity;

    BbsFinishClickListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
