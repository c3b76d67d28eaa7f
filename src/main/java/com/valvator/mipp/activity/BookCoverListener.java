/*
 * Puts a downloaded cover bitmap into the ImageView given as the task tag and fades it in.
 */
package com.valvator.mipp.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvator.mipp.util.AsyncImageTask;

class BookCoverListener implements AsyncImageTask.ImageResultCallback
{
    final BookInfosActivity activity;

    BookCoverListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        Bitmap bitmap = (Bitmap)data;
        ImageView imageView = (ImageView)tag;
        imageView.setImageBitmap(bitmap);
        // 封面从透明淡入，500毫秒
        imageView.setAlpha(0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0F, 1F);
        animator.setDuration(500);
        animator.start();
    }
}
