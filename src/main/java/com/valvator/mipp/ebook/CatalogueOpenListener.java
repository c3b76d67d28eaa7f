/*
 * Opens the chapter catalogue on click: it redraws the current page, dismisses the reader's
 * context menu popup, then starts the catalogue screen.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class CatalogueOpenListener implements View.OnClickListener {
    final EbookReaderActivity activity;

    CatalogueOpenListener(EbookReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.syncDisplay();
        activity.hideAllMenuView();
        activity.showBookCatalogue();
    }
}
