/*
 * Receives the Sina OAuth result and, when it carries a uid, fetches the user's profile with the
 * access key and uid. Only completion is acted on; start, error and cancel do nothing.
 */
package com.valvator.mipp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
   final CenterHandler handler;

   SinaAuthListener(CenterHandler handler) {
      this.handler = handler;
   }

   public void onStart(SHARE_MEDIA share_media) {
   }

   public void onError(SocializeException e, SHARE_MEDIA share_media) {
   }

   public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
      // A null bundle or an empty uid counts as failed authorization, so a toast is shown and no
      // profile is fetched.
      if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
         Toast.makeText(this.handler.activity.mCtx, "授权失败", Toast.LENGTH_SHORT).show();
         return;
      }
      this.handler.activity.getSinaUserInfo(bundle.getString("access_key"), bundle.getString("uid"));
   }

   public void onCancel(SHARE_MEDIA share_media) {
   }
}
