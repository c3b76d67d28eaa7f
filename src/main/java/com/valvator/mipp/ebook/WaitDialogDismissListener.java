/*
 * Clears the activity's wait dialog reference when the dialog is dismissed, so the null checks
 * before dismissing it skip a closed dialog.
 */
package com.valvator.mipp.ebook;

import android.content.DialogInterface;

class WaitDialogDismissListener implements DialogInterface.OnDismissListener {
	final EbookReaderActivity activity;
	
	WaitDialogDismissListener(EbookReaderActivity reader){
		super(); 
		activity = reader;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.mWaitDialog = null;
	}

}
