/*
 * Starts HomeActivity's fetches by message code: 100 requests the about info and 200 requests the
 * ad, while any other code does nothing.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class HomeTaskHandler extends Handler {
   final HomeActivity activity;

   HomeTaskHandler(HomeActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 100:
            this.activity.getAbout(this.activity.mCtx);
            return;
         case 200:
            this.activity.getAD();
            return;
         default:
            return;
      }
   }
}
