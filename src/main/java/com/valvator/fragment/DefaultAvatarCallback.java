/*
 * Sets MenuFragment's user icon from an avatar bitmap rounded by toRoundBitmap with 2f. When the
 * load returned null, the default_head drawable is decoded and rounded instead, so the icon is
 * replaced in both cases.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class DefaultAvatarCallback implements AsyncImageTask.ImageResultCallback {
	final MenuFragment fragment;

	DefaultAvatarCallback(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, Object param) {
		Bitmap source = (Bitmap) result;
		// Null means the image load produced no bitmap.
		if (source != null) {
			Bitmap rounded = MenuFragment.toRoundBitmap(source, 2f);
			fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(rounded));
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.default_head);
			Bitmap rounded = MenuFragment.toRoundBitmap(bitmap, 2f);
			fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(rounded));
		}
	}
}
