package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class LoginRetryHandler extends Handler {
   final CenterActivity activity;

   LoginRetryHandler(CenterActivity activity2) {
      this.activity = activity2;
   }

   public void handleMessage(Message msg) {
      this.activity.userLogin(this.activity.mCtx, this.activity.name, this.activity.pw);
   }
}
