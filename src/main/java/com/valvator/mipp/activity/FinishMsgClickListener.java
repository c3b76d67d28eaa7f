/*
 * Click listener that closes its MyMsgListActivity by calling finish on every tap.
 */
package com.valvator.mipp.activity;

import android.view.View;

class FinishMsgClickListener implements View.OnClickListener {
  final MyMsgListActivity activity;

  FinishMsgClickListener(final MyMsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
