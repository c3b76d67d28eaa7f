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
            Intent intent = new Intent("fresh_hot_data");
            this.activity.sendBroadcast(intent);
            return;
         case 1:
            Logger.log("temp", "bus type数据已经获取");
            Intent intent2 = new Intent("fresh_bus_type_data");
            this.activity.sendBroadcast(intent2);
            return;
         default:
            return;
      }
   }
}
