package com.valvator.fragment;

import android.view.View;

/**
 * Switches to the about fragment.
 */
class AboutClickListener2 implements View.OnClickListener {
	final MenuFragment fragment;

	AboutClickListener2(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.showFragmentAbout();
	}
}
