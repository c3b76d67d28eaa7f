/*
 * Click listener that closes the comment screen by finishing ConmentActivity when its view is
 * tapped.
 */
package com.valvator.mipp.activity;

import android.view.View;

class CommentFinishClickListener implements View.OnClickListener {
   final ConmentActivity activity;

   CommentFinishClickListener(ConmentActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
