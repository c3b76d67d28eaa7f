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
 * Receives the result of an avatar upload for UserInfosActivity. A "reget" reply resends the same
 * picture path through upLoadHead and returns at once, leaving the dialog open. Otherwise the JSON
 * "status" chooses a toast. Status 1 also saves the returned "user_icon" address to AppConfig and
 * the "u_info" preferences, shows the round bitmap, and deletes the temporary picture.
 */
class UploadHeadResultListener implements HttpAsyncTask.ResultCallback {
	final UserInfosActivity activity;
	private final Bitmap bitmap;
	private final String picPath;

	UploadHeadResultListener(UserInfosActivity activity, String picPath, Bitmap bitmap) {
		this.activity = activity;
		this.picPath = picPath;
		this.bitmap = bitmap;
	}

	@Override
	public void onResult(Object result, Object args) {
		Log.i("temp", "upload pic == " + result);
		// The default of 2 makes a reply that cannot be parsed show the upload-failure toast.
		int status = 2;
		// The "reget" reply (expired token) sends the same picture again through upLoadHead instead
		// of parsing JSON.
		if (result.equals("reget")) {
			activity.upLoadHead(picPath);
			return;
		} else {
			String imgUrl = "";
			try {
				JSONObject jo = new JSONObject(result.toString().trim());
				status = jo.getInt("status");
				// When "status" parses but "user_icon" does not, the parsed status stands and
				// imgUrl stays empty.
				imgUrl = jo.getString("user_icon");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Values other than 1 to 4 show no message, but the dialog is still dismissed below.
			switch (status) {
			case 1:
				activity.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
				Toast.makeText(activity.mCtx, "上传成功", 1000).show();
				// The file object is built here, but the temporary picture is deleted only after
				// the logo has been updated.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/temp.jpg");
				AppConfig.userLogo = imgUrl;
				SharedPreferences prefs = activity.mCtx.getSharedPreferences(
						"u_info", Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.putString("user_logo", AppConfig.userLogo).commit();
				Bitmap roundBitmap = MenuFragment.toRoundBitmap(bitmap, 2F);
				activity.logo.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
				file.delete();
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
