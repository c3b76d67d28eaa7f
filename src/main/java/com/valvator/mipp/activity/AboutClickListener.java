/*
 * Click listener that opens the activity's own alert dialog through showMyselAlert each time the
 * bound view is tapped.
 */
package com.valvator.mipp.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
   final AboutActivity activity;

   AboutClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.showMyselAlert();
   }
}
