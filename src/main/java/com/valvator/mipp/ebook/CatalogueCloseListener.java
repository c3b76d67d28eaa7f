/*
 * Closes the catalogue screen on click by finishing the BookCatalogueActivity instance passed to
 * the constructor.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class CatalogueCloseListener implements View.OnClickListener {
    final BookCatalogueActivity catalogueActivity;

    CatalogueCloseListener(BookCatalogueActivity catalogueActivity) {
        this.catalogueActivity = catalogueActivity;
    }

    @Override
    public void onClick(View v) {
        catalogueActivity.finish();
    }
}
