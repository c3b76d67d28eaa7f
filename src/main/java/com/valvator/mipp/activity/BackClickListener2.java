/*
 * Click handler that closes the user-info screen by finishing the UserInfosActivity it was built
 * with.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener2 implements OnClickListener {
	final UserInfosActivity activity;

	BackClickListener2(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
