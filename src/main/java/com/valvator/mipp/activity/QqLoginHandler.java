/*
 * Message handler that runs the QQ login on the thread it was created on: it builds the QQ SSO
 * handler and starts OAuth through the activity's social service.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * Any message registers the QQ single sign-on handler and starts QQ authorization.
 */
class QqLoginHandler extends Handler {

	final CenterActivity activity;

	QqLoginHandler(CenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// mCtx must be an Activity; a new SSO handler is built and registered on every message.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) activity.mCtx,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		activity.socialService.doOauthVerify(activity.mCtx, SHARE_MEDIA.QQ, new QqAuthListener(this));
	}

}
