/*
 * Broadcast receiver that, on any intent it receives, reloads the business fragment's data,
 * dismisses its loading dialog and tells businessAdapter that its rows changed.
 */
package com.valvator.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BusinessDataReceiver extends BroadcastReceiver {

	final FragmentBusinesCenterNew fragment;

	BusinessDataReceiver(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		super();
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadData();
		Log.i("temp", "onreceive  fresh  bus type data");
		fragment.loadingDialog.dismiss();
		// The adapter is notified after loadData so that the list shows the reloaded items.
		fragment.businessAdapter.notifyDataSetChanged();
	}
}
