/*
 * Click handler whose onClick does nothing; the stored business fragment is never read here.
 */
package com.valvator.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final FragmentBusinesCenterNew fragment;

	NoOpClickListener(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onClick(View v) {}
}
