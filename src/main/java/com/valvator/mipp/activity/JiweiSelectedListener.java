package com.valvator.mipp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class JiweiSelectedListener implements AdapterView.OnItemSelectedListener {
	final MyFouceActivity activity;

	JiweiSelectedListener(final MyFouceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		TextView tv = (TextView) arg1;
		tv.setTextSize(14.0f);
		tv.setTextColor(Color.GRAY);

		this.activity.jiweiText = "" + this.activity.jiwei_data[arg2];
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {

	}
}
