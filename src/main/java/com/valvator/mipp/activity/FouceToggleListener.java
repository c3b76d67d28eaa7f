/*
 * Per-row listener for the focus list. It flips the type of the HotItem at its fixed position
 * between "1" and "0", then tells the adapter to redraw. Any type other than "1" becomes "1".
 * PostFouceListener later reads these flags.
 */
package com.valvator.mipp.activity;

import android.view.View;

class FouceToggleListener implements View.OnClickListener {
	final MyFouceActivity.FocusAdapter adapter;
	private final int position;

	FouceToggleListener(final MyFouceActivity.FocusAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.activity.foucsTypes.get(position).getType()
				.equals("1")) {
			adapter.activity.foucsTypes.get(position).setType(
					"0");
		} else {
			adapter.activity.foucsTypes.get(position).setType("1");
		}
		adapter.notifyDataSetChanged();

	}
}
