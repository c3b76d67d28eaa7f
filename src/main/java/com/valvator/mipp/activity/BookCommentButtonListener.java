/*
 * Opens ConmentActivity for the current book, passing the book's getLink() value as the "newsid"
 * extra and setting the "isbook" extra to true.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;

class BookCommentButtonListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookCommentButtonListener(BookInfosActivity activity)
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
