/*
 * Receives the result of an asynchronous image load and paints it as the background of the
 * activity's ad view.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class AdImageCallback implements AsyncImageTask.ImageResultCallback {
   final CenterContansActivity activity;

   AdImageCallback(CenterContansActivity activity) {
      this.activity = activity;
   }

   public void onResult(Object result, Object task) {
      Bitmap bitmap = (Bitmap) result;
      // A null result means no image was loaded, so the bundled center_ad drawable is shown
      // instead; the cast above is harmless on null.
      if (result == null) {
         this.activity.adView.setBackgroundResource(R.drawable.center_ad);
         return;
      }
      this.activity.adView.setBackgroundDrawable(new BitmapDrawable(bitmap));
   }
}
