/*
 * Click handler for the second of three tabs: it gives button 2 the pressed background and the
 * select color, resets buttons 1 and 3 to the default color with no background, and shows only
 * scrollView2, with the other two views set INVISIBLE.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.R;

class BackupTabTwoListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	BackupTabTwoListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		fragment.controlButton2.setBackgroundResource(R.drawable.book_down_bg);
		fragment.controlButton1.setBackgroundDrawable(null);
		fragment.controlButton3.setBackgroundDrawable(null);
		fragment.scrollView1.setVisibility(View.INVISIBLE);
		fragment.scrollView2.setVisibility(View.VISIBLE);
		fragment.scrollView3.setVisibility(View.INVISIBLE);
		fragment.controlButton2.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_select));
		fragment.controlButton1.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
		fragment.controlButton3.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
	}
}
