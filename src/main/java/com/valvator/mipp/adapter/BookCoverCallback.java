package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

/**
 * Sets the loaded cover on the ImageView that the loader passes back as context.
 */
class BookCoverCallback implements ImageResultCallback {
    final BookListAdapter owner;
    final String key;

    BookCoverCallback(BookListAdapter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(Object value, Object context) {
        Bitmap bitmap = (Bitmap) value;
        // A row recycled for another book since the download started keeps that book's cover.
        if (key.equals(((ImageView) context).getTag())) {
            ((ImageView) context).setImageBitmap(bitmap);
        }
    }
}
