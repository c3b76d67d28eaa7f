package com.valvator.mipp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message rebuilds the category lists from the cache, refreshes the grid and fills the fixed
 * slots (initView2 closes the loading dialog).
 */
class BusinessDataHandler extends Handler {

	final BusinesCenterActivity activity;

	BusinessDataHandler(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is ignored. initData must run before notifyDataSetChanged so the grid sees the
		// rebuilt lists.
		activity.initData();
		activity.adapter.notifyDataSetChanged();
		activity.initView2();
	}
}
