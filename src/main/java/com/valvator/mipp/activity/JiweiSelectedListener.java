/*
 * Spinner listener for the jiwei choices. It restyles the selected TextView to 14sp gray and
 * stores the jiwei_data entry at the selected position as text in jiweiText.
 */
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
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		TextView tv = (TextView) view;
		tv.setTextSize(14.0f);
		tv.setTextColor(Color.GRAY);

		// Concatenation with "" turns the entry into a String, so a null entry is stored as
		// "null".
		this.activity.jiweiText = "" + this.activity.jiwei_data[position];
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {

	}
}
