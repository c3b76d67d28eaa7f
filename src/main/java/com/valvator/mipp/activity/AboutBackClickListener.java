/*
 * Click listener that holds the AboutActivity it was built with and finishes it on any click, with
 * no checks.
 */
package com.valvator.mipp.activity;

import android.view.View;

/**
 * Closes the about screen.
 */
class AboutBackClickListener implements View.OnClickListener {
   final AboutActivity activity;

   AboutBackClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
