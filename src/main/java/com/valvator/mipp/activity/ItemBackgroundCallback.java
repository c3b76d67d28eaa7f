/*
 * Sets a list row's background from an image loaded in the background; the task argument is the
 * target LinearLayout.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.valvator.mipp.util.AsyncImageTask;

class ItemBackgroundCallback implements AsyncImageTask.ImageResultCallback {
   final CenterContansActivity.NewsAdapter adapter;

   ItemBackgroundCallback(CenterContansActivity.NewsAdapter adapter) {
      this.adapter = adapter;
   }

   public void onResult(Object result, Object task) {
      // A failed load hides the whole layout with GONE rather than leaving an empty area.
      if (result == null) {
         ((LinearLayout) task).setVisibility(View.GONE);
         return;
      }
      Bitmap bitmap = (Bitmap) result;
      ((LinearLayout) task).setBackgroundDrawable(new BitmapDrawable(bitmap));
   }
}
