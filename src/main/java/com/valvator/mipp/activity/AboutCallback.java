/*
 * Handles the reply to the about-info request: unless the body is the literal "reget", it logs the
 * body and caches it through DataCache under the key "about".
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask;

class AboutCallback implements HttpAsyncTask.ResultCallback {
   final HomeActivity activity;

   AboutCallback(HomeActivity activity) {
      this.activity = activity;
   }

   public void onResult(Object json, Object task) {
      if (!json.toString().equals("reget")) {
          Logger.log("temp", "getAbout  = " + json.toString());
         DataCache.loadHomeInfo(json.toString(), "about");
      }
   }
}
