/*
 * Click handler on the registration form that shows the man button as pressed and the woman button
 * as normal, and stores sex code "1".
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.valvator.mipp.R;

class SelectManListener implements OnClickListener {
	final UserRegestActivity activity;

	SelectManListener(UserRegestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.woman.setBackgroundResource(R.drawable.radio_nomor2);
		activity.man.setBackgroundResource(R.drawable.radio_nomor_press2);
		activity.sex = "1";
	}
}
