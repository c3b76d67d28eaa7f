package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class BusinessDataCallback implements HttpAsyncTask.ResultCallback {
   private final String categoryName;
   private final int position;
   final CenterContansActivity activity;

   BusinessDataCallback(CenterContansActivity activity, int position, String categoryName) {
      this.activity = activity;
      this.position = position;
      this.categoryName = categoryName;
   }

   public void onResult(Object json, Object task) {
      if (!json.toString().equals("reget")) {
         Log.i("temp", "getBusinessDate  = " + json.toString());
         if (this.position == 1) {
            DataCache.loadBusinessArticles(json.toString(), "businessdata");
            this.activity.initData();
         } else if (json.toString().length() < 30) {
            this.activity.handler.sendEmptyMessage(1);
            return;
         } else {
            DataCache.parseBusinessArticles(json.toString());
            this.activity.initDataMore(json.toString(), this.categoryName);
         }
         if (DataCache.getBusinessArticles().isEmpty()) {
            Toast.makeText(this.activity.mCtx, "数据为空", 1500).show();
            this.activity.dialog.dismiss();
            return;
         }
         this.activity.handler.sendEmptyMessage(0);
      }
   }
}
