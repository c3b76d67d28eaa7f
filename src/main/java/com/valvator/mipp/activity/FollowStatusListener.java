/*
 * Receives the result of a follow request and shows a follow-succeeded toast only when the status
 * is 200; other statuses and the start event give no feedback.
 */
package com.valvator.mipp.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class FollowStatusListener implements SocializeListeners.MulStatusListener {
   final CenterActivity activity;

   FollowStatusListener(CenterActivity activity) {
      this.activity = activity;
   }

   public void onStart() {
   }

   public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
      if (status == 200) {
         Toast.makeText(this.activity.mCtx, "关注成功", Toast.LENGTH_SHORT).show();
      }
   }
}
