/*
 * Click handler that asks its UserInfosActivity to show its date picker through showDatePicke.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DatePickClickListener implements OnClickListener {
	final UserInfosActivity activity;

	DatePickClickListener(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDatePicke();
	}
}
