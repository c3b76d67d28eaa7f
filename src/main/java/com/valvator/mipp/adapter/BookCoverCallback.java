package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

/**
 * Sets the loaded cover on the ImageView that the loader passes back as its param.
 */
class BookCoverCallback implements ImageResultCallback {
    final BookListAdapter owner;

    BookCoverCallback(BookListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object value, Object target) {
        Bitmap bitmap = (Bitmap) value;
        ((ImageView) target).setImageBitmap(bitmap);
    }
}
