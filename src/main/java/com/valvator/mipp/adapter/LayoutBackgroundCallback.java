/*
 * Sets a downloaded bitmap as the background of the one LinearLayout it was built with, ignoring
 * the param the loader passes back. Each instance is tied to one AdAdapter and one layout.
 */
package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

class LayoutBackgroundCallback implements ImageResultCallback {
    final AdAdapter owner;
    private final LinearLayout layout;

    LayoutBackgroundCallback(AdAdapter owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onResult(Object value, Object param) {
        Bitmap bitmap = (Bitmap) value;
        layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
