/*
 * Paints a downloaded bitmap as the background of the single ImageView it was built with, ignoring
 * the param the loader passes back. BookGridAdapter creates one per row whose image was not
 * cached.
 */
package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

class GridImageCallback implements ImageResultCallback {
    final BookGridAdapter owner;
    private final ImageView view;

    GridImageCallback(BookGridAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResult(Object value, Object param) {
        Bitmap bitmap = (Bitmap) value;
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
