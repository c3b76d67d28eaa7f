/*
 * Opens FragmentSuggest's sliding menu and clears its firstRun flag, so the flag is false after
 * any menu open.
 */
package com.valvator.fragment;

import android.view.View;

class SuggestMenuClickListener implements View.OnClickListener {
	final FragmentSuggest fragment;

	SuggestMenuClickListener(FragmentSuggest fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showMenu();
		fragment.firstRun = false;
	}
}
