/*
 * Back button of the registration screen: it finishes UserRegestActivity without saving or
 * checking any entered form data.
 */
package com.valvator.mipp.activity;

import android.view.View;

/**
 * Closes the registration screen.
 */
class UserRegestFinishListener implements View.OnClickListener {
	final UserRegestActivity activity;

	UserRegestFinishListener(UserRegestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
