package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Weixin login. The project ships no Weixin SDK (the social stand-in knows only QQ and Sina), so
 * there is no authorization to start and a message does nothing.
 */
class WeixinLoginHandler extends Handler {

	final CenterActivity activity;

	WeixinLoginHandler(CenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
