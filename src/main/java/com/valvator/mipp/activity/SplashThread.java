/*
 * Background thread that sends message 100 to the data handler, waits 3000 ms, and then sends 200;
 * an interrupt during the wait means the second message is never sent.
 */
package com.valvator.mipp.activity;

class SplashThread extends Thread {
   final HomeActivity activity;

   SplashThread(HomeActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         this.activity.dataHandler.sendEmptyMessage(100);
         sleep(3000L);
         this.activity.dataHandler.sendEmptyMessage(200);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
