/*
 * Click listener that finishes CenterContansActivity whenever the bound view is tapped.
 */
package com.valvator.mipp.activity;

import android.view.View;

class ContentFinishClickListener implements View.OnClickListener {
   final CenterContansActivity activity;

   ContentFinishClickListener(CenterContansActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
