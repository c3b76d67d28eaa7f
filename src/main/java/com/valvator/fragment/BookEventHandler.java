package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 100 and 101 page the gallery through simulated key presses; 200 reloads the data.
 */
class BookEventHandler extends Handler {
	final FragmentBook fragment;

	BookEventHandler(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				// 21 = KEYCODE_DPAD_LEFT
				fragment.bookGallery.onKeyDown(21, null);
				break;
			case 101:
				// 22 = KEYCODE_DPAD_RIGHT
				fragment.bookGallery.onKeyDown(22, null);
				break;
			case 200:
				fragment.refreshData();
				break;
		}
	}
}
