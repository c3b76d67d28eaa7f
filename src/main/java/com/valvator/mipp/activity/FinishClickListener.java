package com.valvator.mipp.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final CenterActivity activity;

   FinishClickListener(CenterActivity activity2) {
      this.activity = activity2;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
