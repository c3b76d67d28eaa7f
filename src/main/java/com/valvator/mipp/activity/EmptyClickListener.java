/*
 * Click listener tied to an AddUserInfosActivity whose onClick body is empty, so a tap runs no
 * code.
 */
package com.valvator.mipp.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final AddUserInfosActivity activity;
	EmptyClickListener(final AddUserInfosActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
	}

}
