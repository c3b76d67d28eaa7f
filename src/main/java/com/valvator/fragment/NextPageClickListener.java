/*
 * Sends code 101 to FragmentBook's loadHandler, the code BookEventHandler treats as a right key
 * press on the gallery.
 */
package com.valvator.fragment;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final FragmentBook fragment;

	NextPageClickListener(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadHandler.sendEmptyMessage(101);

	}
}
