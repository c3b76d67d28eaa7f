/*
 * Click handler for the first of three tabs: it gives button 1 the pressed background and the
 * select color, clears the other two buttons back to the default color with no background, and
 * shows scrollView1 while hiding the other two.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.R;

class BackupTabOneListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	BackupTabOneListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		fragment.controlButton1.setBackgroundResource(R.drawable.book_down_bg);
		fragment.controlButton2.setBackgroundDrawable(null);
		fragment.controlButton3.setBackgroundDrawable(null);
		fragment.controlButton1.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_select));
		fragment.controlButton2.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
		fragment.controlButton3.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
		// INVISIBLE keeps the hidden views in the layout but stops drawing them.
		fragment.scrollView1.setVisibility(View.VISIBLE);
		fragment.scrollView2.setVisibility(View.INVISIBLE);
		fragment.scrollView3.setVisibility(View.INVISIBLE);
	}
}
