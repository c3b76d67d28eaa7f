/*
 * Menu click handler that has MenuFragment's mainActivity show the center fragment, the same
 * action as CenterClickListener.
 */
package com.valvator.fragment;

import android.view.View;

class MenuCenterClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	MenuCenterClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {
		fragment.mainActivity.showFragmentCenter();
	}
}
