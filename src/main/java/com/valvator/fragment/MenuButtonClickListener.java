/*
 * Opens FragmentHotBackup's sliding menu when its menu button is clicked.
 */
package com.valvator.fragment;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	MenuButtonClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showMenu();
	}
}
