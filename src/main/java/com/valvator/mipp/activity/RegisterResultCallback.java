/*
 * Handles the server's registration reply for UserRegestActivity. The JSON integer "stats" picks
 * the message, and only a value of 1 closes the registration screen.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback implements HttpAsyncTask.ResultCallback {
	final UserRegestActivity activity;
	private final Context context;

	RegisterResultCallback(UserRegestActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(Object result, Object args) {
		if (!result.toString().equals("reget")) {
			String userinfo = result.toString();
			// The three chars U+00EF U+00BB U+00BF are the UTF-8 byte-order mark read as single
			// bytes, and removing them lets JSONObject parse a reply that starts with one.
			if (userinfo.contains("\u00ef\u00bb\u00bf")) {
				userinfo = userinfo.replace("\u00ef\u00bb\u00bf", "");
			}
			Log.i("temp", "userinfo  =" + userinfo);
			try {
				JSONObject jo = new JSONObject(userinfo);
				int stats = jo.getInt("stats");
				// Code 2 and any unknown code both report registration failure, while 3 reports
				// that the email is already registered.
				switch (stats) {
				case 1:
					Toast.makeText(context, "注册成功", 1200).show();
					activity.finish();
					break;
				case 2:
					Toast.makeText(context, "注册失败", 1200).show();
					break;
				case 3:
					Toast.makeText(context, "邮箱已注册", 1200).show();
					break;
				default:
					Toast.makeText(context, "注册失败", 1200).show();
					break;

				}
			} catch (JSONException e) {

				Toast.makeText(context, "失败", 1200).show();
				e.printStackTrace();
			}

		}
		// The dialog is dismissed for every reply, including "reget" and unparsable text.
		activity.dialog.dismiss();
	}
}
