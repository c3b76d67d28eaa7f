/*
 * Handles the server reply to an avatar upload from UserInfosActivity. A "reget" reply calls
 * upLoadHead again with the same path and leaves the dialog open. Any other reply is parsed as
 * JSON, and its "status" picks the outcome. On status 1, the new icon address goes to
 * AppConfig.userLogo and the "u_info" preferences, the temporary picture is deleted, and the logo
 * shows the round bitmap.
 */
package com.valvator.mipp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bitmap is the picture that was uploaded, kept so it can be shown once the server accepts it.
 */
class UploadAvatarListener implements HttpAsyncTask.ResultCallback {
	final UserInfosActivity activity;
	private final Bitmap bitmap;
	private final String picPath;

	UploadAvatarListener(UserInfosActivity activity, String picPath, Bitmap bitmap) {
		this.activity = activity;
		this.picPath = picPath;
		this.bitmap = bitmap;
	}

	@Override
	public void onResult(Object result, Object args) {
		Log.i("temp", "upload pic == " + result);
		// Status starts at 2, so a reply that is not JSON or lacks "status" is reported as an
		// upload failure.
		int status = 2;
		// On "reget" (the uploader's expired-token reply) the upload is retried and the dialog is
		// not dismissed.
		if (result.equals("reget")) {
			activity.upLoadHead(picPath);

		} else {
			String imgUrl = "";
			try {
				JSONObject jo = new JSONObject(result.toString().trim());
				// If "status" is read but "user_icon" is missing, the parsed status is kept and
				// imgUrl stays empty, so an empty address can be saved on status 1.
				status = jo.getInt("status");
				imgUrl = jo.getString("user_icon");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A status outside 1 to 4 shows no toast but still closes the dialog.
			switch (status) {
			case 1:
				// The square bitmap is set here and then replaced by the round one below.
				activity.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
				Toast.makeText(activity.mCtx, "上传成功", 1000).show();
				new File(Environment.getExternalStorageDirectory()+ "/temp.jpg").delete();
				AppConfig.userLogo = imgUrl;
				SharedPreferences prefs = activity.mCtx.getSharedPreferences("u_info",
						Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.putString("user_logo", AppConfig.userLogo).commit();
				Bitmap roundBitmap = MenuFragment.toRoundBitmap(bitmap, 2F);
				activity.logo.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
				break;
			case 2:
				Toast.makeText(activity.mCtx, "上传失败", 1000).show();
				break;
			case 3:
				Toast.makeText(activity.mCtx, "文件过大", 1000).show();
				break;
			case 4:
				Toast.makeText(activity.mCtx, "类型不对", 1000).show();
				break;
			}
			activity.dialog.dismiss();
		}
	}
}
