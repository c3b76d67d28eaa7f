/*
 * Click listener that closes its PostBBsActivity by calling finish.
 */
package com.valvator.mipp.activity;

import android.view.View;

class PostFinishListener implements View.OnClickListener {
	final PostBBsActivity activity;

	PostFinishListener(final PostBBsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
