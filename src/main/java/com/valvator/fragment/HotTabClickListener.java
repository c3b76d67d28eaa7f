package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.activity.MainActivity;

/**
 * Switches to the hot fragment and always sets the sliding menu touch mode to 1.
 */
class HotTabClickListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	HotTabClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragmentHot();
		fragment.slidingMenu.setTouchModeAbove(1);
	}
}
