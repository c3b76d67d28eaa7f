/*
 * Handler that ignores the message contents. Every message it receives triggers
 * activity.getNewSvrJson with the activity context and false.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class ServerJsonHandler extends Handler {

	final MainActivity activity;

	ServerJsonHandler(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.getNewSvrJson(activity.mCtx, false);
	}

}
