/*
 * Makes the reader's text one step smaller on each click by calling changeTextSize with false.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class TextSizeDownListener implements View.OnClickListener {
	final EbookReaderActivity activity;
	
	TextSizeDownListener(EbookReaderActivity reader){
		super();
		activity = reader;
	}

	@Override
	public void onClick(View v) {
		activity.changeTextSize(false);
	}

	
}
