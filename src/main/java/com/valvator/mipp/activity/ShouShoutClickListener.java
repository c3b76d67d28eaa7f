/*
 * Click handler that calls showShouShoutAlert on its UserInfosActivity to open that dialog.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShouShoutClickListener implements OnClickListener {
	final UserInfosActivity activity;

	ShouShoutClickListener(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.showShouShoutAlert();
	}
}
