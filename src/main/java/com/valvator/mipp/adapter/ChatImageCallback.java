package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

/**
 * Sets the bitmap as the background of the view that the loader passes back as its param.
 */
class ChatImageCallback implements ImageResultCallback {
    final ChatListAdapter owner;

    ChatImageCallback(ChatListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object value, Object target) {
        Bitmap bitmap = (Bitmap) value;
        ((View) target).setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
