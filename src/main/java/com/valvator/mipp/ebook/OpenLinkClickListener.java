/*
 * Handles the book link button: a null or empty URL shows a short toast; otherwise the activity
 * starts a new screen for that URL.
 */
package com.valvator.mipp.ebook;

import android.view.View;
import android.widget.Toast;

class OpenLinkClickListener implements View.OnClickListener{
	final EbookReaderActivity activity;
	
	OpenLinkClickListener(EbookReaderActivity ebookReader){
		super();
		activity = ebookReader;
	}

	@Override
	public void onClick(View v) {
		if(activity.mBookLinkBtnAttri.getUrl()==null || activity.mBookLinkBtnAttri.getUrl().equals("")){
			Toast.makeText(activity.mContext, "地址为空", 1500).show();
			return;
		}
		activity.startNewActivity(activity.mBookLinkBtnAttri.getUrl());
	}
}
