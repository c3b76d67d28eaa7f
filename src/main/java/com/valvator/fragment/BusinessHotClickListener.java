/*
 * Click handler that asks the host activity to show the hot fragment. The host must be a
 * MainActivity, or the cast throws a ClassCastException.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;

class BusinessHotClickListener implements View.OnClickListener {

	final FragmentBusinesCenterNew fragment;

	BusinessHotClickListener(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragmentHot();
	}
}
