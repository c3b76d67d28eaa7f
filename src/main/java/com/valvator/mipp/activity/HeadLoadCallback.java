/*
 * Receives the downloaded avatar from AsyncImageTask and shows it, cut to a circle by
 * MenuFragment.toRoundBitmap, as the background of the activity's logo view.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

/**
 * 头像下载回调
 */
class HeadLoadCallback implements AsyncImageTask.ImageResultCallback {
	final UserInfosActivity activity;

	HeadLoadCallback(UserInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object args) {
		Bitmap bitmap = (Bitmap) result;
		// A null result, such as after a failed download, falls back to the bundled login_head
		// picture, so the logo still gets a round image.
		if (result == null) {
			Bitmap roundBitmap = MenuFragment
					.toRoundBitmap(
							BitmapFactory.decodeResource(
									activity.getResources(),
									R.drawable.login_head), 2F);
			activity.logo.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
		} else {
			Bitmap roundBitmap = MenuFragment.toRoundBitmap(bitmap,
					2F);
			activity.logo.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
		}
	}
}
