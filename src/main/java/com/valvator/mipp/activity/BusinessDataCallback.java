/*
 * Handles one page of the business-article feed for CenterContansActivity and reports the outcome
 * to the activity's handler: message 0 refreshes the list, and message 1 marks the end of the
 * feed.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class BusinessDataCallback implements HttpAsyncTask.ResultCallback {
   private final String categoryId;
   private final int page;
   final CenterContansActivity activity;

   BusinessDataCallback(CenterContansActivity activity, int page, String categoryId) {
      this.activity = activity;
      this.page = page;
      this.categoryId = categoryId;
   }

   public void onResult(Object json, Object task) {
      if (!json.toString().equals("reget")) {
         Log.i("temp", "getBusinessDate  = " + json.toString());
         // Page 1 replaces the cached articles and rebuilds the list, while later pages are
         // appended through initDataMore.
         if (this.page == 1) {
            DataCache.loadBusinessArticles(json.toString(), "businessdata");
            this.activity.initData();
         } else if (json.toString().length() < 30) {
            this.activity.handler.sendEmptyMessage(1);
            return;
         } else {
            DataCache.parseBusinessArticles(json.toString());
            this.activity.initDataMore(json.toString(), this.categoryId);
         }
         // When the cache is still empty after loading, the dialog is closed here and no refresh
         // message is sent.
         if (DataCache.getBusinessArticles().isEmpty()) {
            Toast.makeText(this.activity.mCtx, "数据为空", 1500).show();
            this.activity.dialog.dismiss();
            return;
         }
         this.activity.handler.sendEmptyMessage(0);
      }
   }
}
