/*
 * Menu click handler that has MenuFragment's MainActivity show the about fragment; the clicked
 * view is not used.
 */
package com.valvator.fragment;

import android.view.View;

class ShowAboutClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	ShowAboutClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.showFragmentAbout();
	}
}
