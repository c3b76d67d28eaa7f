/*
 * Dialog button listener that cancels the dialog and then finishes the MainActivity it was built
 * with, so one tap closes both.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelAndFinishListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final MainActivity activity;

	CancelAndFinishListener(final MainActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View view) {
		dialog.cancel();
		activity.finish();
	}

}
