/*
 * Thread that sleeps three seconds and then sends an empty message with what code 200 to the
 * activity's mainHandler.
 */
package com.valvator.mipp.activity;

class DelayedMessageThread extends Thread {
	final MainActivity activity;

	DelayedMessageThread(final MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			sleep(3000);
			activity.mainHandler.sendEmptyMessage(200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
