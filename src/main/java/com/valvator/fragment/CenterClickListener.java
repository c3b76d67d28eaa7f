/*
 * Click handler that has MainActivity, reached through MenuFragment, show the center fragment.
 */
package com.valvator.fragment;

import android.view.View;

class CenterClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	CenterClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.showFragmentCenter();
	}
}
