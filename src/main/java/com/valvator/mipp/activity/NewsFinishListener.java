/*
 * Click listener that closes its NewsContansActivity by calling finish.
 */
package com.valvator.mipp.activity;

import android.view.View;

class NewsFinishListener implements View.OnClickListener {
	final NewsContansActivity activity;

	NewsFinishListener(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		activity.finish();
	}
}
