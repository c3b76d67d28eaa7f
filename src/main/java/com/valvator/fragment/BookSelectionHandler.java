/*
 * Steps the book fragment's ad gallery. Every message fades the gallery in from half opacity over
 * one second. An arg1 of 1 then moves the selection back one item, and an arg1 of 2 moves it
 * forward.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class BookSelectionHandler extends Handler {

    final FragmentBook book;

    public void handleMessage(Message message) {
        Animation alphaanimation = new AlphaAnimation(0.5F, 1.0F);
        alphaanimation.setDuration(1000L);
        book.adGallery.startAnimation(alphaanimation);
        switch (message.arg1) {
            default:
                break;

            case 1:
                book.adGallery.setSelection(book.adGallery.getSelectedItemPosition() - 1);
                break;

            case 2:
                int i = 1 + book.adGallery.getSelectedItemPosition();
                // The forward step stops at the last item. With 5 items, position 4 gives 5, which
                // is not below getCount, so the selection stays.
                if (i < book.adAdapter.getCount()) {
                    book.adGallery.setSelection(i);
                }
                break;
        }
    }

    BookSelectionHandler(FragmentBook fragmentBook) {
        super();
        book = fragmentBook;
    }
}
