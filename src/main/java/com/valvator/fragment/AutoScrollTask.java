package com.valvator.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * pageCount is read once at construction, so later changes to the ad list are not seen.
 */
class AutoScrollTask extends TimerTask {
	final FragmentBook fragment;
	int pageCount;

	AutoScrollTask(FragmentBook fragment) {
		this.fragment = fragment;
		pageCount = fragment.getAdItems().size();
	}

	@Override
	public void run() {
		// At position 0 the direction becomes 2, and at the last page it becomes 1; in between,
		// the previous direction is kept.
		if (fragment.adGallery.getSelectedItemPosition() == 0) {
			fragment.scrollDirection = 2;
		}
		if (pageCount - 1 == fragment.adGallery.getSelectedItemPosition()) {
			fragment.scrollDirection = 1;
		}
		Message message = fragment.refreshHandler.obtainMessage();
		message.arg1 = fragment.scrollDirection;
		fragment.refreshHandler.sendMessage(message);

	}
}
