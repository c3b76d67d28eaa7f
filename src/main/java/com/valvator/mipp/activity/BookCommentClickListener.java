/*
 * Starts ConmentActivity for the shown book with extras "newsid", taken from book.getLink(), and
 * "isbook" set to true, the same intent the other book comment listener builds.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;

class BookCommentClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookCommentClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.mCtx, ConmentActivity.class);
        intent.putExtra("newsid", activity.book.getLink());
        intent.putExtra("isbook", true);
        activity.startActivity(intent);
    }
}
