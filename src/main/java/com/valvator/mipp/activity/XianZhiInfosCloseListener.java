/*
 * Click handler that closes its XianZhiInfosActivity by finishing it.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class XianZhiInfosCloseListener implements OnClickListener {
	final XianZhiInfosActivity activity;

	XianZhiInfosCloseListener(XianZhiInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
