/*
 * Item-click handler for the business list: with a network it loads the list for the tapped item,
 * and otherwise it shows a short toast.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class BusinessItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentBusinesCenterNew fragment;

	BusinessItemClickListener(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, "网络异常", 600).show();
		} else {

			// The adapter position indexes businessItems directly, so that list must be in the
			// same order as the adapter's rows.
			fragment.loadBusinessList(fragment.context,
					fragment.businessItems.get(position).getLabel(),
					fragment.businessItems.get(position).getKey());
		}
	}
}
