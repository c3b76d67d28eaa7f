/*
 * Dialog button listener that dismisses whichever dialog was clicked, for any button.
 */
package com.valvator.mipp.activity;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
