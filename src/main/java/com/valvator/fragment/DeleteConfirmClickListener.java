/*
 * Confirms a book deletion. On click it cancels the dialog, then asks the fragment to delete the
 * collection whose link belongs to the book at the stored position.
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DeleteConfirmClickListener implements OnClickListener {
	final BookLongClickListener parent;
	private final AlertDialog dialog;
	private final int position;

	DeleteConfirmClickListener(BookLongClickListener parent,
			AlertDialog dialog, int position) {
		this.parent = parent;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		dialog.cancel();
		// Position was fixed when the dialog opened, so the books list must still hold that book
		// at that index.
		parent.backup.deleteCollection(this.parent.backup
				.getBooks().get(this.position).getLink());
	}

}
