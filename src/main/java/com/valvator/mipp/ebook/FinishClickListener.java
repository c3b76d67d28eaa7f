package com.valvator.mipp.ebook;

import android.view.View;

/**
 * Closes the reader: a click on the view it is attached to finishes the owning activity.
 */
class FinishClickListener implements View.OnClickListener{
	final EbookReaderActivity activity;
	
	FinishClickListener(EbookReaderActivity ebookReader){
		super();
		activity = ebookReader;
		
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
