package com.valvator.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer step for the ad gallery: it flips position at either end so the scroll reverses
 * direction, then posts it to scrollHandler.
 */
class BackupRefreshTask extends TimerTask {

	final FragmentBookBackup fragment;
	int itemCount;

	BackupRefreshTask(FragmentBookBackup fragmentBookBackup) {
		this.fragment = fragmentBookBackup;
		// The count is taken once at construction, so later changes to getAdItems() are not seen.
		itemCount = this.fragment.getAdItems().size();
	}

	@Override
	public void run() {
		if (this.fragment.adGallery.getSelectedItemPosition() == 0) {
			this.fragment.scrollDirection = 2;
		}
		if (itemCount - 1 == this.fragment.adGallery.getSelectedItemPosition()) {
			this.fragment.scrollDirection = 1;
		}
		Message msg = this.fragment.scrollHandler.obtainMessage();
		msg.arg1 = this.fragment.scrollDirection;
		this.fragment.scrollHandler.sendMessage(msg); // 执行Handler消息
	}
}
