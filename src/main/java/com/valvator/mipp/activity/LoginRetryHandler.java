/*
 * Handles any message, whatever its code, by repeating the login with the name and password
 * already stored on CenterActivity.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class LoginRetryHandler extends Handler {
   final CenterActivity activity;

   LoginRetryHandler(CenterActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      this.activity.userLogin(this.activity.mCtx, this.activity.name, this.activity.pw);
   }
}
