/*
 * Click handler that starts MyFouceActivity unconditionally, unlike FocusEntryClickListener, which
 * does so only while the business list is hidden. The extras carry the industry and position
 * stored by the most recent focus load.
 */
package com.valvator.fragment;

import android.content.Intent;
import android.view.View;

import com.valvator.mipp.activity.MyFouceActivity;

/**
 * Opens MyFouceActivity with industry and position under the extras the activity reads.
 */
class MyFocusClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	MyFocusClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent myfouce = new Intent(fragment.context, MyFouceActivity.class);
		myfouce.putExtra("schoolSelcet", fragment.industry);
		myfouce.putExtra("jiweiSelcet", fragment.position);
		fragment.startActivity(myfouce);
	}
}
