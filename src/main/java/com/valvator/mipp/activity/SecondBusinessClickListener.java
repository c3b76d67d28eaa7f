package com.valvator.mipp.activity;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

/**
 * Needs a network. Loads the list for categories entry 1; categories must hold at least two entries.
 */
class SecondBusinessClickListener implements View.OnClickListener {

	final BusinesCenterActivity activity;

	SecondBusinessClickListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
			Toast.makeText(activity.mCtx, "网络异常", 600).show();
		} else {
			activity.getBusinessDate(activity.mCtx, activity.categories.get(1).getLabel(),
					activity.categories.get(1).getKey());
		}
	}
}
