/*
 * Finishes the MyMsgListActivity it holds whenever the attached view is clicked.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Close button for MyMsgListActivity.
 */
class UserMsgCloseListener implements OnClickListener {
	final MyMsgListActivity activity;

	UserMsgCloseListener(MyMsgListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
