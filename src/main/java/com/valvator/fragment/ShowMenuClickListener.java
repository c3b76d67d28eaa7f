/*
 * Click handler that opens the sliding menu of the book fragment whenever its view is tapped.
 */
package com.valvator.fragment;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	ShowMenuClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showMenu();
	}
}
