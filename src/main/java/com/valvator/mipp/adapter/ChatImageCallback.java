package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

/**
 * Sets the bitmap as the background of the view that the loader returns as context.
 */
class ChatImageCallback implements ImageResultCallback {
    final ChatListAdapter owner;
    final String key;

    ChatImageCallback(ChatListAdapter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(Object value, Object context) {
        Bitmap bitmap = (Bitmap) value;
        // A row recycled for another message since the download started keeps that avatar.
        if (key.equals(((View) context).getTag())) {
            ((View) context).setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
