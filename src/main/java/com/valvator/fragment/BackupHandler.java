/*
 * Message handler for FragmentBookBackup that acts on msg.what: 100 and 101 step the book gallery
 * left or right by giving it a D-pad key code, 200 reloads data, and 300 reloads data and then
 * ends the pull-to-refresh on the first list. Any other value does nothing.
 */
package com.valvator.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

class BackupHandler extends Handler {

	final FragmentBookBackup fragment;

	BackupHandler(FragmentBookBackup fragmentBookBackup) {
		super();
		fragment = fragmentBookBackup;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			fragment.bookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			break;
		case 101:
			fragment.bookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		case 200:
			fragment.loadData();
			break;
		case 300:
			Log.i("temp", "hand 200");
			fragment.loadData();
			Log.i("temp", "hand onRefreshComplete");
			fragment.pullRefreshView1.onRefreshComplete();
			break;

		}
	}
}
