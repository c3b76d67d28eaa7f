/*
 * Image callback that casts the loaded result to a Bitmap and shows it as the background of the
 * about screen's icon view.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.util.AsyncImageTask;

class AboutIconCallback implements AsyncImageTask.ImageResultCallback {
   final AboutActivity activity;

   AboutIconCallback(AboutActivity activity) {
      this.activity = activity;
   }

   public void onResult(Object bitmap, Object task) {
      this.activity.icon.setBackgroundDrawable(new BitmapDrawable((Bitmap) bitmap));
   }
}
