/*
 * Click listener that requests the profile of the current user, identified by AppConfig.userId,
 * through CenterActivity.getMyInfos.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.mipp.util.AppConfig;

class MyInfoClickListener2 implements View.OnClickListener {
   final CenterActivity activity;

   MyInfoClickListener2(CenterActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.getMyInfos(this.activity.mCtx, AppConfig.userId);
   }
}
