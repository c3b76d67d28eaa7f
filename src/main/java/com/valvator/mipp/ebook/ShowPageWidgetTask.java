/*
 * Timer callback that hands the showing of the page widget to the activity's UI thread.
 */
package com.valvator.mipp.ebook;

import java.util.TimerTask;

class ShowPageWidgetTask extends TimerTask{
	final EbookReaderActivity activity;
	
	ShowPageWidgetTask(EbookReaderActivity reader){
		super();
		activity = reader;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new ShowPageWidgetRunnable(this));	
	}
}
