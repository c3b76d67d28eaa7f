/*
 * Applies a downloaded image to the card container that LayoutImageDownloadTask passes back. It
 * sets the bitmap as the background and resizes the container to half the screen width less 20,
 * with the height scaled by the same factor. This uses the same formula as the cached-image path
 * in SimilarAdapter.getView.
 */
package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;
import com.valvator.mipp.util.ScreenUtil;

class SimilarImageCallback implements ImageResultCallback {
    final SimilarAdapter owner;

    SimilarImageCallback(SimilarAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object value, Object target) {
        Bitmap bitmap = (Bitmap) value;
        // A null result leaves the container's background and size unchanged.
        if(value != null){
            ((LinearLayout) target).setBackgroundDrawable(new BitmapDrawable(
                    bitmap));
            LayoutParams param = new LayoutParams(
                    ScreenUtil.screenWidth/2-20, bitmap.getHeight()
                            * (ScreenUtil.screenWidth/2-20)
                            / bitmap.getWidth());
            ((LinearLayout) target).setLayoutParams(param);
        }
    }
}
