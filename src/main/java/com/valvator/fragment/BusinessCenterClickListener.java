/*
 * Menu click handler that has MenuFragment's MainActivity show the business center fragment; the
 * clicked view is not used.
 */
package com.valvator.fragment;

import android.view.View;

class BusinessCenterClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	BusinessCenterClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.showFragmentBusinesCenter();
	}
}
