/*
 * Mirror of SelectManListener that shows the woman button as pressed and the man button as normal,
 * and stores sex code "2" on the activity.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.valvator.mipp.R;

class SelectWomanListener implements OnClickListener {
	final UserRegestActivity activity;

	SelectWomanListener(UserRegestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.woman.setBackgroundResource(R.drawable.radio_nomor_press2);
		activity.man.setBackgroundResource(R.drawable.radio_nomor2);
		activity.sex = "2";
	}
}
