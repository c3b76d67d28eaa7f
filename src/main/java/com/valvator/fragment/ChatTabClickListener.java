package com.valvator.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;

/**
 * Switches to the chat fragment. Swiping the sliding menu over the content is on full screen when
 * AppConfig.similarPageShown is set, otherwise off.
 */
class ChatTabClickListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	ChatTabClickListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragmentChat();
		if (AppConfig.similarPageShown) {
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}
}
