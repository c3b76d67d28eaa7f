/*
 * Turns FragmentBook's message codes into actions: 100 and 101 press left or right on the book
 * gallery, 200 reloads the data.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class BookEventHandler extends Handler {
	final FragmentBook fragment;

	BookEventHandler(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other code is ignored.
		switch (msg.what) {
			case 100:
				fragment.bookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				break;
			case 101:
				fragment.bookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				break;
			case 200:
				fragment.refreshData();
				break;
		}
	}
}
