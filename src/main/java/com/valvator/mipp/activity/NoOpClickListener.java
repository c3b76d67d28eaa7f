/*
 * Click listener whose onClick does nothing; it only holds the BusinesCenterActivity passed in.
 */
package com.valvator.mipp.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final BusinesCenterActivity activity;

	NoOpClickListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}
}
