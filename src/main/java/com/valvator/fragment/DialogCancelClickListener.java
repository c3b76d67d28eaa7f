/*
 * Closes the delete dialog opened by BookLongClickListener by cancelling it, and deletes nothing.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelClickListener implements OnClickListener {
	final BookLongClickListener parent;
	private final AlertDialog dialog;

	DialogCancelClickListener(BookLongClickListener parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.cancel();
	}

}
