package com.valvator.mipp.activity;

import android.view.View;

class ContentFinishClickListener implements View.OnClickListener {
   final CenterContansActivity activity;

   ContentFinishClickListener(CenterContansActivity activity2) {
      this.activity = activity2;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
