package com.valvator.fragment;

import android.view.View;

/**
 * Sends message 100 to the fragment's startHandler; what it does is decided there.
 */
class EmitMessage100ClickListener implements View.OnClickListener {
	final FragmentBookBackup backup;

	EmitMessage100ClickListener(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public void onClick(View arg0) {
		this.backup.startHandler.sendEmptyMessage(100);
	}

}
