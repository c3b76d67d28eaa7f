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
        activity.startActivity(intent);
    }
}
