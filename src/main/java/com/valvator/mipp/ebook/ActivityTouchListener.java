/*
 * Forwards every touch on the view it is attached to into the reader activity's gesture detector
 * and returns whether the detector consumed it.
 */
package com.valvator.mipp.ebook;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
	final EbookReaderActivity activity;
	
	ActivityTouchListener(EbookReaderActivity ebookReader){
		super();
		activity = ebookReader;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
