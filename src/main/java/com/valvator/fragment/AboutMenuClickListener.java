/*
 * Click handler that opens the sliding menu held by the given FragmentAbout whenever its view is
 * tapped.
 */
package com.valvator.fragment;

import android.view.View;

class AboutMenuClickListener implements View.OnClickListener {

	final FragmentAbout fragment;

	AboutMenuClickListener(FragmentAbout fragmentAbout) {
		fragment = fragmentAbout;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showMenu();
	}
}
