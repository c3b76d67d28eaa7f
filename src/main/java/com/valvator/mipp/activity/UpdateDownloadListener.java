/*
 * Dialog button listener that, for any button, starts a DownloadTask for AppConfig.appUrl saved as
 * AppConfig.appName. UpdateCheckCallback fills both values before it shows the update alert.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.valvator.mipp.net.DownloadTask;
import com.valvator.mipp.util.AppConfig;

class UpdateDownloadListener implements
		android.content.DialogInterface.OnClickListener {

	private final Context context;

	UpdateDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		new DownloadTask(context, 0, AppConfig.appName).execute(new String[] { AppConfig.appUrl });

	}
}
