/*
 * Dialog button listener that closes the dialog and then starts a DownloadTask for
 * AppConfig.appUrl, saved as AppConfig.appName. Both values are read at click time, so they must
 * already be filled in, as UpdateCheckCallback does when it finds a newer version.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.valvator.mipp.net.DownloadTask;
import com.valvator.mipp.util.AppConfig;

class CancelAndDownloadListener implements View.OnClickListener {
	private final AlertDialog dialog;
	private final Context context;

	CancelAndDownloadListener(final AlertDialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		DownloadTask task = new DownloadTask(context, 0, AppConfig.appName);
		task.execute(new String[] { AppConfig.appUrl });

	}

}
