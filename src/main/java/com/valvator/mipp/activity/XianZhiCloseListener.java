/*
 * Click handler that closes its XianZhiConmentActivity by finishing it.
 */
package com.valvator.mipp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class XianZhiCloseListener implements OnClickListener {
	final XianZhiConmentActivity activity;

	XianZhiCloseListener(XianZhiConmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
