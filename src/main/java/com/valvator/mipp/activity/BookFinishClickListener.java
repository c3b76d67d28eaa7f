/*
 * Click handler that closes the BookInfosActivity it was created for by calling finish.
 */
package com.valvator.mipp.activity;

import android.view.View;

class BookFinishClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookFinishClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
