/*
 * Shares a recommendation message that embeds the book's getSubtitle() value between the 《 and 》
 * brackets.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.mipp.util.ShareHelper;

class BookShareClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookShareClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ShareHelper.share(v.getContext(), "我正在用示例资讯客户端看 《" + activity.book.getSubtitle()
                + "》  非常不错的一本书，希望能给大家下载一起分享： ");
    }
}
