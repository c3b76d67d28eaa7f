package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;

/**
 * Switches to the hot fragment and always sets the sliding menu touch mode to full screen.
 */
class HotTabClickListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	HotTabClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragmentHot();
		fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
}
