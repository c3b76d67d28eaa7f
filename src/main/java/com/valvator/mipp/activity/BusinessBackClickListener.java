/*
 * Click listener that calls finish() on its BusinesCenterActivity; it keeps no other state and
 * makes no checks.
 */
package com.valvator.mipp.activity;

import android.view.View;

/**
 * Closes the business centre.
 */
class BusinessBackClickListener implements View.OnClickListener {

	final BusinesCenterActivity activity;

	BusinessBackClickListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
