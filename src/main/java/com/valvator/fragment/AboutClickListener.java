/*
 * Forwards every click to the owning FragmentAbout, which shows its dialog; the clicked view is
 * ignored.
 */
package com.valvator.fragment;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final FragmentAbout about;

    AboutClickListener(FragmentAbout about) {
        this.about = about;
    }

    @Override
    public void onClick(View v) {
        about.showMyselfDialog();
    }
}
