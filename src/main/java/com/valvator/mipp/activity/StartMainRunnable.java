/*
 * Opens MainActivity with the home screen's column passed as the "column" extra, finishes the home
 * screen and plays the push-left slide transition.
 */
package com.valvator.mipp.activity;

import android.content.Intent;

import com.valvator.mipp.R;

class StartMainRunnable implements Runnable {
	final HomeActivity screen;

	StartMainRunnable(HomeActivity screen) {
		this.screen = screen;
	}

	public void run() {
		Intent intent = new Intent();
		intent.putExtra("column", screen.column);
		intent.setClass(screen.mCtx, MainActivity.class);
		screen.startActivity(intent);
		screen.finish();
		screen.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
}
