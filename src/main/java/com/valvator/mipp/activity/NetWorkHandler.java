/*
 * Handler created on the calling thread's looper that keeps a NetWorkReceiver reference. Its
 * handleMessage branches on the message's what code, and no case matches any value.
 */
package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

class NetWorkHandler extends Handler {

	final NetWorkReceiver receiver;

	NetWorkHandler(final NetWorkReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {

		}
	}
}
