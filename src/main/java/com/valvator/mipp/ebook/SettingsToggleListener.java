/*
 * Redraws the current page, then opens or collapses the settings panel, using the settings
 * button's selected state to tell whether it is open.
 */
package com.valvator.mipp.ebook;

import android.view.View;

class SettingsToggleListener implements View.OnClickListener {
    final EbookReaderActivity activity;

    SettingsToggleListener(EbookReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncDisplay();
        if (activity.settingButton.isSelected())
            activity.hideSetingsView();
        else
            activity.showSettingsView();
    }
}
