package com.valvator.fragment;

import android.view.View;

/**
 * Sends message 101 to the fragment's startHandler, which turns the book gallery one step right.
 */
class BackupNextPageClickListener implements View.OnClickListener {

	final FragmentBookBackup backup;

	BackupNextPageClickListener(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public void onClick(View arg0) {
		// The code must match startHandler's right-step case; 100 is the left step.
		this.backup.startHandler.sendEmptyMessage(101);
	}

}
