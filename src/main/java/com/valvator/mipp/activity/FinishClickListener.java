/*
 * Click listener that finishes CenterActivity when its bound view is tapped.
 */
package com.valvator.mipp.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final CenterActivity activity;

   FinishClickListener(CenterActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
