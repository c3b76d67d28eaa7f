/*
 * Turns data-ready messages into broadcasts: code 0 logs and sends "fresh_hot_data", and code 1
 * logs and sends "fresh_bus_type_data", so receivers registered for those actions can reload.
 * Other codes are ignored.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valvator.mipp.log.Logger;

class HomeBroadcastHandler extends Handler {
   final HomeActivity activity;

   HomeBroadcastHandler(HomeActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 0:
            Logger.log("temp", "hot数据已经获取");
            this.activity.sendBroadcast(new Intent("fresh_hot_data"));
            return;
         case 1:
            Logger.log("temp", "bus type数据已经获取");
            this.activity.sendBroadcast(new Intent("fresh_bus_type_data"));
            return;
         default:
            return;
      }
   }
}
