package com.valvator.mipp.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

/**
 * Needs a network. Loads the business list for the tapped grid category, using its label as the
 * title and its key as the id.
 */
class BusinessItemClickListener implements AdapterView.OnItemClickListener {

	final BusinesCenterActivity activity;

	BusinessItemClickListener(BusinesCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!NetworkUtils.isNetworkAvailable(activity.mCtx)) {
			Toast.makeText(activity.mCtx, "网络异常", 600).show();
		} else {
			// Position indexes lists, not categories, so lists must hold the grid's items in
			// display order.
			activity.getBusinessDate(activity.mCtx, activity.lists.get(position).getLabel(),
					activity.lists.get(position).getKey());
		}
	}
}
