/*
 * Button listener that only cancels the AlertDialog it was given when it was built.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DialogCancelListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
