/*
 * Click listener that calls finish on its MyFouceActivity each time it is tapped.
 */
package com.valvator.mipp.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
  final MyFouceActivity activity;

  FinishClickListener2(MyFouceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();

  }
}
