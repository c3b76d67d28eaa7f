/*
 * Routes taps on FragmentBook's book gallery. The first item needs a login and then loads that
 * book's comments through owner.loadBookComments. Any other item opens EbookReaderActivity with
 * the book, a purchase flag and a chapter number read from the book's status.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.ebook.EbookReaderActivity;
import com.valvator.mipp.util.AppConfig;

class BookGalleryClickListener implements AdapterView.OnItemClickListener {
    final FragmentBook owner;

    BookGalleryClickListener(FragmentBook owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only position 0 is handled apart from the rest. A logged-out tap switches MainActivity
        // to the center fragment and sets FragmentCenter.loginRequested instead of loading.
        if (position == 0) {
            if (!AppConfig.loggedIn) {
                Toast.makeText(owner.context, "请先登录", 1200).show();
                ((MainActivity) owner.context).showFragmentCenter();
                FragmentCenter.loginRequested = true;
            } else {
                owner.loadBookComments(owner.context, (CommentDetail) owner.bookAdapter.getItem(position));
            }
        } else {
            Intent intent = new Intent(owner.context, EbookReaderActivity.class);
            intent.putExtra("booktoEbook",
                    (CommentDetail) owner.bookAdapter.getItem(position));
            // 购买标识：免费书籍(价格0.00)无需购买，收费书籍可试读到第end_tryread章
            CommentDetail book = (CommentDetail) owner.bookAdapter.getItem(position);
            // has_buy is 1 only when getTag() equals "0.00" exactly; "0" or "0.0" give 0.
            intent.putExtra("has_buy", "0.00".equals(book.getTag()) ? 1 : 0);
            // status is parsed only when it is all digits. For example, "12" gives 12, while "" or
            // "12a" give 0.
            intent.putExtra("chargesfirstnum", book.status.matches("\\d+") ? Integer.parseInt(book.status) : 0);
            owner.startActivity(intent);
        }
    }
}
