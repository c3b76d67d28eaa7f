/*
 * Activity that implements the click listener with an onClick ignoring every click.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

public class CenterContansActivity_backup extends Activity implements OnClickListener{
	@Override
	public void onClick(View v) {
	}
}
