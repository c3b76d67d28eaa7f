/*
 * Click handler for the third top item: with a network it calls loadBusinessList with the label
 * and key of topItems entry 2, and otherwise it only shows a short toast.
 */
package com.valvator.fragment;

import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.net.NetworkUtils;

class BusinessThirdClickListener implements View.OnClickListener {

	final FragmentBusinesCenterNew fragment;

	BusinessThirdClickListener(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, "网络异常", 600).show();
		} else {
			fragment.loadBusinessList(fragment.context, fragment.topItems.get(2).getLabel(),
					fragment.topItems.get(2).getKey());
		}
	}
}
