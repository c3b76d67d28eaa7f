/*
 * Confirms a book deletion. It cancels the dialog, then asks FragmentBook, reached through the
 * long-click listener's owner, to delete the collection whose link is at the saved position in
 * getBookList().
 */
package com.valvator.fragment;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener2 implements View.OnClickListener {
    final BookItemLongClickListener owner;
    private final AlertDialog dialog;
    private final int position;

    DeleteConfirmClickListener2(BookItemLongClickListener owner,
            AlertDialog dialog, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        owner.owner.deleteCollection(owner.owner.getBookList().get(position).getLink());
    }
}
