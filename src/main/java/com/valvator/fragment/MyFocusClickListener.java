package com.valvator.fragment;

import android.content.Intent;
import android.view.View;

import com.valvator.mipp.activity.MyFouceActivity;

/**
 * Opens MyFouceActivity with lastKeyword and keyword under the extras the activity reads.
 */
class MyFocusClickListener implements View.OnClickListener {
	final FragmentHotBackup fragment;

	MyFocusClickListener(FragmentHotBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent myfouce = new Intent(fragment.context, MyFouceActivity.class);
		myfouce.putExtra("schoolSelcet", fragment.lastKeyword);
		myfouce.putExtra("jiweiSelcet", fragment.keyword);
		fragment.startActivity(myfouce);
	}
}
