/*
 * As an IntentService, it queues each intent it is started with and handles them one at a time on
 * a worker thread named in the constructor.
 */
package com.valvator.mipp.app;

import android.app.IntentService;
import android.content.Intent;

/**
 * 友盟推送消息的处理服务：交给 PushAgent.setPushIntentServiceClass，推送 SDK 以 Intent 启动它。
 */
public class MyPushIntentService extends IntentService {

	public MyPushIntentService() {
		super("MyPushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
