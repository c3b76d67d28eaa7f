/*
 * Click handler that closes the user-info screen by finishing its UserInfosActivity, just as
 * BackClickListener2 does.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseUserInfosListener implements OnClickListener {
	final UserInfosActivity activity;

	CloseUserInfosListener(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		
		activity.finish();
	}
}
