/*
 * Click handler for FragmentHotBackup's business tab. Unlike LoginRequiredClickListener, it needs
 * no login check.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.R;

class ShowBusinessTabClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	ShowBusinessTabClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Shows the business list and hides the focus list.
		fragment.refreshScrollView.setVisibility(View.VISIBLE);
		fragment.refreshScrollView2.setVisibility(View.GONE);
		fragment.showIcon.setBackgroundResource(R.drawable.business_icon_3);
		// The colours mirror the focus tab: here myButton gets the accent colour and systemButton
		// turns white.
		fragment.myButton.setTextColor(0xff67bef4);
		fragment.systemButton.setTextColor(0xffffffff);
	}
}
