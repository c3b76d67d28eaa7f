/*
 * Click handler whose target depends on which FragmentHotBackup list is shown. If
 * refreshScrollView is showing, it switches MainActivity to the business center; otherwise it
 * opens MyFouceActivity with industry and position as extras.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;

import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.activity.MyFouceActivity;

class FocusEntryClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	FocusEntryClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.refreshScrollView.isShown()) {
			((MainActivity) fragment.getActivity()).showFragmentBusinesCenter();
		} else {
			Intent myfouce = new Intent(fragment.context, MyFouceActivity.class);
			myfouce.putExtra("schoolSelcet", fragment.industry);
			myfouce.putExtra("jiweiSelcet", fragment.position);
			fragment.startActivity(myfouce);
		}
	}
}
