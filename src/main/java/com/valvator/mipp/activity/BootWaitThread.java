/*
 * Background thread that waits screen.boottime milliseconds, then calls doStartThing on the home
 * screen.
 */
package com.valvator.mipp.activity;

class BootWaitThread extends Thread {
	final HomeActivity screen;

	BootWaitThread(HomeActivity screen) {
		this.screen = screen;
	}

	public void run() {
		try {
			synchronized (this) {
				wait(screen.boottime);
			}
		} catch (Exception e) {
		}

		// This runs on the worker thread, and it also runs when the wait ends early.
		screen.doStartThing();
	}
}
