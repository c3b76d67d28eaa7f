/*
 * Save-button listener that collects the ids of focus items whose type is "1" into one string and
 * passes it to postMyFouce.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.mipp.been.HotItem;

class PostFouceListener implements View.OnClickListener {
	final MyFouceActivity activity;

	PostFouceListener(final MyFouceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		String ids = "";
		// Each selected id is followed by a comma. For example, ids 3 and 7 give "3,7,". With
		// nothing selected, an empty string is sent.
		for (final HotItem item : activity.foucsTypes) {
			if (item.getType().equals("1")) {
				ids += item.getId() + ",";
			}
		}
		activity.postMyFouce(ids);
	}
}
