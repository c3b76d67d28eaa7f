/*
 * Cancels the AlertDialog it was built with when its view is clicked. It also keeps the
 * BookItemLongClickListener passed as owner.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	
	final BookItemLongClickListener owner;

	CancelDialogClickListener(BookItemLongClickListener owner,
			AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.cancel();
	}

}
