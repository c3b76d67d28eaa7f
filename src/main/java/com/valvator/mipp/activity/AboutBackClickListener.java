package com.valvator.mipp.activity;

import android.view.View;

/**
 * Closes the about screen.
 */
class AboutBackClickListener implements View.OnClickListener {
   final AboutActivity activity;

   AboutBackClickListener(AboutActivity activity2) {
      this.activity = activity2;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
