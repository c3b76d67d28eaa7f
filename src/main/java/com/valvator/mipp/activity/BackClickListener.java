package com.valvator.mipp.activity;

import android.view.View;

/**
 * Search button of the business centre: closes the screen (the business centre fragment switches
 * to the hot list here).
 */
class BackClickListener implements View.OnClickListener {

	final BusinesCenterActivity activity;

	BackClickListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing is all this does; the business centre fragment does its own hot-list switch.
		activity.finish();
	}
}
