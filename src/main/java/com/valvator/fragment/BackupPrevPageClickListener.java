package com.valvator.fragment;

import android.view.View;

/**
 * Sends message 100 to the fragment's startHandler, which turns the book gallery one step left.
 */
class BackupPrevPageClickListener implements View.OnClickListener {
	final FragmentBookBackup backup;

	BackupPrevPageClickListener(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public void onClick(View arg0) {
		// The code must match startHandler's left-step case; 101 is the right step.
		this.backup.startHandler.sendEmptyMessage(100);
	}

}
