/*
 * Handler that starts a QQ login for any message: it registers a QQ sign-on handler with the
 * social SDK and then asks center.socialService to authorize, with a QqAuthListener reporting back
 * through this handler.
 */
package com.valvator.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMQQSsoHandler;

class QqLoginHandler extends Handler {

	final FragmentCenter center;

	QqLoginHandler(FragmentCenter fragmentCenter) {
		super();
		center = fragmentCenter;
	}

	@Override
	public void handleMessage(Message msg) {
		// center.context must be an Activity, or the cast throws a ClassCastException.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) center.context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		center.socialService.doOauthVerify(center.context, SHARE_MEDIA.QQ, new QqAuthListener(this));
	}

}
