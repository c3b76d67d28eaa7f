/*
 * Shows the user's avatar in CenterActivity as a rounded bitmap, passing 2.0 to
 * MenuFragment.toRoundBitmap.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class UserLogoLoader implements AsyncImageTask.ImageResultCallback {
   final CenterActivity activity;

   UserLogoLoader(CenterActivity activity) {
      this.activity = activity;
   }

   public void onResult(Object bitmap, Object param) {
      // When the load returns nothing, the bundled login_head image is decoded and rounded the
      // same way, so the avatar slot is not left empty.
      if (bitmap == null) {
         Bitmap bitmap_head = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.login_head);
         this.activity.user_logo.setImageBitmap(MenuFragment.toRoundBitmap(bitmap_head, 2.0F));
         return;
      }
      this.activity.user_logo.setImageBitmap(MenuFragment.toRoundBitmap((Bitmap) bitmap, 2.0F));
   }
}
