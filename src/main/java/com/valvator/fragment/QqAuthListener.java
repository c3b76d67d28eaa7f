/*
 * Authorization callback for the QQ login started by QqLoginHandler: it reaches FragmentCenter
 * through the handler's center field to continue the login or report a failure.
 */
package com.valvator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * A non-empty uid means success, and the token and openid go to loadQqUserInfo. Error,
 * cancel and start do nothing.
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {

	final QqLoginHandler handler;

	QqAuthListener(QqLoginHandler loginHandler) {
		handler = loginHandler;
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// A null bundle, or a missing or empty uid, counts as failure and shows a short toast on
		// the center fragment's context.
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

			String access_token = value.getString("access_token");
			String openid = value.getString("openid");
			// Only the key names of the bundle are logged, not their values.
			Logger.log("temp", "value =" + value.keySet());

			// loadQqUserInfo gets the token and the openid. Either one can be null, because only
			// uid was checked.
			handler.center.loadQqUserInfo(access_token, openid);
		} else {
			Toast.makeText(handler.center.context, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}
}
