/*
 * Switches the reader between day and night rendering on click, after collapsing the settings
 * panel, and then updates the mode icon to match.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class DayNightListener implements View.OnClickListener {
    final EbookReaderActivity activity;

    DayNightListener(EbookReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncDisplay();
        activity.hideSetingsView();
        activity.changeDayOrNightModel();
        activity.setModeIconDisplay();
    }
}
