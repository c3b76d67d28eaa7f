package com.valvator.fragment;

import android.view.View;

/**
 * Sends message 101 to the fragment's startHandler; what it does is decided there.
 */
class EmitMessage101ClickListener implements View.OnClickListener {

	final FragmentBookBackup backup;

	EmitMessage101ClickListener(FragmentBookBackup backup) {
		this.backup = backup;
	}

	@Override
	public void onClick(View arg0) {
		this.backup.startHandler.sendEmptyMessage(101);
	}

}
