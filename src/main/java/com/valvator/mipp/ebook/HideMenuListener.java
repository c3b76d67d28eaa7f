/*
 * Dismisses the reader's context menu popup on click. The reader attaches this listener to the
 * transparent area around the menu.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class HideMenuListener implements View.OnClickListener {

    final EbookReaderActivity activity;

    HideMenuListener(EbookReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllMenuView();
    }
}
