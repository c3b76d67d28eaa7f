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
		// 0 and 8 are View.VISIBLE and View.GONE: this shows the business list and hides the focus
		// list.
		fragment.refreshScrollView.setVisibility(0);
		fragment.refreshScrollView2.setVisibility(8);
		fragment.showIcon.setBackgroundResource(R.drawable.business_icon_3);
		fragment.myButton.setTextColor(0xff67bef4);
		fragment.systemButton.setTextColor(0xffffffff);
	}
}
