/*
 * Click handler that opens the sliding menu of the business fragment whenever its view is tapped.
 */
package com.valvator.fragment;

import android.view.View;

class BusinessMenuClickListener implements View.OnClickListener {

	final FragmentBusinesCenterNew fragment;

	BusinessMenuClickListener(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showMenu();
	}
}
