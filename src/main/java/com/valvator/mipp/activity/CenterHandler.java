/*
 * Runs CenterActivity's UI work by message code: 1 shows the input tips, 3 sets up the controls,
 * 100 starts Sina sign-in, and 200 registers the signed-in social user; other codes are ignored.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class CenterHandler extends Handler {
   final CenterActivity activity;

   CenterHandler(CenterActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            this.activity.input_tips.setVisibility(View.VISIBLE);
            return;
         case 3:
            this.activity.initControl();
            return;
         case 100:
            // The Sina platform is enabled in the config first, and then OAuth runs with its
            // result delivered to SinaAuthListener.
            this.activity.socialService.getConfig().supportAppPlatform(this.activity.mCtx, SHARE_MEDIA.SINA, "", true);
            this.activity.socialService.doOauthVerify(this.activity.mCtx, SHARE_MEDIA.SINA, new SinaAuthListener(this));
            return;
         case 200:
            // Uses the screen name, openid, sex and icon URL already stored on the activity; the
            // screen name fills two argument slots.
            this.activity.addUser(this.activity.mCtx, this.activity.screenName, this.activity.screenName, this.activity.openid, "", this.activity.sex, this.activity.userIconurl);
            return;
         default:
            return;
      }
   }
}
