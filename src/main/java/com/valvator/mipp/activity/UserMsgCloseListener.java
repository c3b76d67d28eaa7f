package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Close button for UserMsgActivity.
 */
class UserMsgCloseListener implements OnClickListener {
	final UserMsgActivity activity;

	UserMsgCloseListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
