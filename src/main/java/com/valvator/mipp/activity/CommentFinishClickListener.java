package com.valvator.mipp.activity;

import android.view.View;

class CommentFinishClickListener implements View.OnClickListener {
   final ConmentActivity activity;

   CommentFinishClickListener(ConmentActivity activity2) {
      this.activity = activity2;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
