/*
 * Spinner listener for school choices. It stores the school_data entry at the selected position as
 * text in schoolText, then restyles the selected TextView to 14sp gray.
 */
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
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		TextView tv = (TextView) view;
		tv.setTextSize(14.0f);
		this.activity.schoolText = "" + this.activity.school_data[position];
		tv.setTextColor(Color.GRAY);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {

	}
}
