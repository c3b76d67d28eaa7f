/*
 * Expands the book description to at most 20 lines, replaces it with the HTML-rendered getAuthor()
 * value behind a leading-space indent, and empties the show-more label.
 */
package com.valvator.mipp.activity;

import android.text.Html;
import android.view.View;

class BookExpandClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookExpandClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.infos.setMaxLines(20);
        activity.infos.setText("       " + Html.fromHtml(activity.book.getAuthor()));
        activity.showMore.setText("");
    }
}
