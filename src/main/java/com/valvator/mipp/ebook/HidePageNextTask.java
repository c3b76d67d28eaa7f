/*
 * Timer callback that hands the hiding of the next-page view to the activity's UI thread.
 */
package com.valvator.mipp.ebook;

import java.util.TimerTask;

class HidePageNextTask extends TimerTask{

	final EbookReaderActivity activity;
	
	HidePageNextTask(EbookReaderActivity reader){
		super();
		activity = reader;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new HidePageNextRunnable(this));
	}
}
