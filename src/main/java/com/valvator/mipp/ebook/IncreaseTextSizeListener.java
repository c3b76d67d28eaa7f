/*
 * Asks the reader to enlarge its text on click, and changeTextSize then redraws the current page
 * at the new size.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class IncreaseTextSizeListener implements View.OnClickListener {
    final EbookReaderActivity activity;

    IncreaseTextSizeListener(EbookReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeTextSize(true);
    }
}
