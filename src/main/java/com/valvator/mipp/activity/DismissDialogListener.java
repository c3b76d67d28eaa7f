/*
 * Button listener that keeps a MainActivity reference but only cancels its AlertDialog when
 * tapped, leaving the activity open.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final MainActivity activity;
	DismissDialogListener(final MainActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(final View view) {
		dialog.cancel();
	}

}
