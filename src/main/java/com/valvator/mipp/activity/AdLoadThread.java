/*
 * Background thread that waits one second and asks the HomeActivity to fetch book ads, then waits
 * another second and fetches business ads. An interrupt during either wait skips the steps that
 * remain.
 */
package com.valvator.mipp.activity;

class AdLoadThread extends Thread {

	final HomeActivity activity;

	AdLoadThread(final HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			activity.getBookAD(activity.mCtx, "bookad");
			sleep(1000);
			activity.getBussinessAD(activity.mCtx, "businessad");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
