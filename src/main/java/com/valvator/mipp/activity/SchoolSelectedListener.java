package com.valvator.mipp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SchoolSelectedListener implements AdapterView.OnItemSelectedListener {
	final MyFouceActivity activity;

	SchoolSelectedListener(final MyFouceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		TextView tv = (TextView) arg1;
		tv.setTextSize(14.0f);
		this.activity.schoolText = "" + this.activity.school_data[arg2];
		tv.setTextColor(Color.GRAY);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {

	}
}
