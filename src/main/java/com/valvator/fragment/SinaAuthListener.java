/*
 * Receives the Sina Weibo OAuth result started by LoginMessageHandler, and only onComplete acts. A
 * missing bundle or an empty uid shows a failure toast; otherwise the access_key and uid are
 * passed to the fragment's loadSinaUserInfo.
 */
package com.valvator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
    final LoginMessageHandler handler;

    SinaAuthListener(LoginMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * Errors and cancellations show nothing to the user.
     */
    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {

        if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
            Toast.makeText(handler.fragment.context, "授权失败", Toast.LENGTH_SHORT).show();
        } else {
            handler.fragment.loadSinaUserInfo(bundle.getString("access_key"), bundle.getString("uid"));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
