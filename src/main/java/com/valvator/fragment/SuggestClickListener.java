/*
 * Menu click handler that has MainActivity, reached through MenuFragment, show the suggestion
 * fragment.
 */
package com.valvator.fragment;

import android.view.View;

class SuggestClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	SuggestClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainActivity.showFragmentSuggest();
	}
}
