/*
 * Selects the first of FragmentBook's three category tabs. Its label gets the book_down_bg
 * background and the select colour, the other two labels get no background and the default colour,
 * and only firstList stays visible.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.R;

class ShowTab1ClickListener implements View.OnClickListener {
	final FragmentBook fragment;

	ShowTab1ClickListener(FragmentBook fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listControl1.setBackgroundResource(R.drawable.book_down_bg);
		// Passing null removes the highlight an earlier tab click may have set.
		fragment.listControl2.setBackgroundDrawable(null);
		fragment.listControl3.setBackgroundDrawable(null);
		fragment.listControl1.setTextColor(fragment.getResources().getColor(R.color.fragment_tv_select));
		fragment.listControl2.setTextColor(fragment.getResources().getColor(R.color.fragment_tv_default));
		fragment.listControl3.setTextColor(fragment.getResources().getColor(R.color.fragment_tv_default));

		fragment.firstList.setVisibility(View.VISIBLE);
		fragment.secondList.setVisibility(View.GONE);
		fragment.thirdList.setVisibility(View.GONE);
	}
}
