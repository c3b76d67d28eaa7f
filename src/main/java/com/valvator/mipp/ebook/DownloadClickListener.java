/*
 * Handles the download button: a null or empty URL in the activity's download button attributes
 * shows a short toast; otherwise the activity downloads that URL.
 */
package com.valvator.mipp.ebook;

import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {

	final EbookReaderActivity activity;
	
	DownloadClickListener(EbookReaderActivity reader){
		super();
		activity = reader;
	}
	@Override
	public void onClick(View v) {
		if(activity.mDownLoadBtnAttri.getUrl()==null || activity.mDownLoadBtnAttri.getUrl().equals("")){
			Toast.makeText(activity.mContext, "地址为空", 1500).show();
			return;
		}
		activity.download(activity.mDownLoadBtnAttri.getUrl());
	}
	
}
