/*
 * Click handler that opens the change-password dialog through the static
 * UserInfosActivity.showChangePWAlert, passing false and two empty strings.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChangePasswordClickListener2 implements OnClickListener {
	final UserInfosActivity activity;

	ChangePasswordClickListener2(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UserInfosActivity.showChangePWAlert(activity.mCtx, false, "", "");
	}
}
