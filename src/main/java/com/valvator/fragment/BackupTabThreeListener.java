/*
 * Click handler for the third of three tabs: it gives button 3 the pressed background and the
 * select color, resets the other two buttons, and shows only scrollView3. The other two tab
 * listeners do the same for their own index, so each tab click leaves exactly one tab selected.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.R;

class BackupTabThreeListener implements View.OnClickListener {

	final FragmentBookBackup fragment;

	BackupTabThreeListener(FragmentBookBackup fragmentBookBackup) {
		fragment = fragmentBookBackup;
	}

	@Override
	public void onClick(View v) {
		fragment.controlButton3.setBackgroundResource(R.drawable.book_down_bg);
		fragment.controlButton2.setBackgroundDrawable(null);
		fragment.controlButton1.setBackgroundDrawable(null);
		fragment.scrollView3.setVisibility(View.VISIBLE);
		fragment.scrollView2.setVisibility(View.INVISIBLE);
		fragment.scrollView1.setVisibility(View.INVISIBLE);
		fragment.controlButton3.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_select));
		fragment.controlButton2.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
		fragment.controlButton1.setTextColor(fragment.getResources().getColor(
				R.color.fragment_tv_default));
	}
}
