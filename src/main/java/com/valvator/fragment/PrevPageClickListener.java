/*
 * Sends code 100 to FragmentBook's loadHandler, the code BookEventHandler treats as a left key
 * press on the gallery.
 */
package com.valvator.fragment;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final FragmentBook fragment;

	PrevPageClickListener(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadHandler.sendEmptyMessage(100);
	}
}
