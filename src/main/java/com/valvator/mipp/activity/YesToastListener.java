/*
 * Click listener on a message-list row that shows a "yes" toast through the adapter's activity
 * context.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

class YesToastListener implements View.OnClickListener {
	final MyMsgListActivity.MsgListAdapter adapter;

	YesToastListener(final MyMsgListActivity.MsgListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View arg0) {
		Toast.makeText(adapter.activity.mCtx, "yes", 1000).show();
	}
}
