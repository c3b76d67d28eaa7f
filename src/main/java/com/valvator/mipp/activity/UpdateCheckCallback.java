/*
 * Handles the version-check reply. It reads the server's verCode into AppConfig.versionCode and
 * compares it with the installed version code. When the server is newer, it stores the download
 * URL and name in AppConfig and shows the update alert. With showNoUpdateToast, a manual check
 * also reports "暂无更新" or "失败".
 */
package com.valvator.mipp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements ResultCallback {
	final MainActivity activity;
	private final ProgressDialog progressDialog;
	private final Context context;
	private final boolean showNoUpdateToast;

	UpdateCheckCallback(final MainActivity activity, final ProgressDialog dialog,  final Context context, final boolean showNoUpdateToast) {
		this.activity = activity;
		this.progressDialog = dialog;
		this.context = context;
		this.showNoUpdateToast = showNoUpdateToast;
	}

	@Override
	public void onResult(final Object result, final Object obj) {
		// dismissed on every reply, "reget" included, so the check never hangs on the dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A "reget" reply leaves every AppConfig value unchanged and shows no message.
		if (!(result.toString()).equals("reget")) {
			Logger.log("temp", "update == " + result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result.toString());
				// verCode arrives as a string and is parsed to an int.
				AppConfig.versionCode = Integer.parseInt(jsonObject
						.getString("verCode"));
				int locCode = AppConfig.getVersionCode(context);
				Logger.log("temp",
						"locad code  == " + locCode + "****"
								+ AppConfig.versionCode);
				// Only a strictly higher code triggers the alert. For example, server 12 against
				// local 10 stores appurl and appname, which the download listeners read later.
				// Equal codes count as no update.
				if (AppConfig.versionCode > locCode) {
					AppConfig.appUrl = jsonObject.getString("appurl");
					AppConfig.appName = jsonObject.getString("appname");
					String info = jsonObject.getString("info");
					MainActivity.showUpdateAlert(context, info);
				} else if (showNoUpdateToast) {
					Toast.makeText(context, "暂无更新", 1000).show();
				}
			} catch (JSONException e) {
				// On malformed JSON, versionCode is reset to -1 and updateInfo to empty, so a
				// stale server value is not kept.
				AppConfig.versionCode = -1;
				AppConfig.updateInfo = "";
				if (showNoUpdateToast) {
					Toast.makeText(context, "失败", 1000).show();
				}
			}
		}

	}
}
