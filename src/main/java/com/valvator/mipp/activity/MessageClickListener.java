/*
 * Click listener that opens MyMsgListActivity from the user centre's context, with no network or
 * login check first.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final CenterActivity activity;

    MessageClickListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.mCtx, MyMsgListActivity.class));
    }
}
