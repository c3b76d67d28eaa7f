/*
 * Opens EbookReaderActivity for the current book, passing the book itself, a purchased flag and a
 * chapter number taken from its status.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;

import com.valvator.mipp.ebook.EbookReaderActivity;

/**
 * 打开阅读器阅读当前书籍
 */
class BookReadClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookReadClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.mCtx, EbookReaderActivity.class);
        intent.putExtra("booktoEbook", activity.book);
        // 购买标识：免费书籍(价格0.00)无需购买，收费书籍可试读到第end_tryread章
        intent.putExtra("has_buy", "0.00".equals(activity.book.getTag()) ? 1 : 0);
        // A purely numeric status is parsed and anything else gives 0; e.g. "12" gives 12, while
        // "" or "abc" gives 0.
        intent.putExtra("chargesfirstnum", activity.book.status.matches("\\d+") ? Integer.parseInt(activity.book.status) : 0);
        activity.startActivity(intent);
    }
}
