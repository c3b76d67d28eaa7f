/*
 * Receives a bitmap from an asynchronous image task and sets it as the background of the about
 * fragment's aboutIcon. The second argument is not read.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class AboutBackgroundCallback implements com.valvator.mipp.util.AsyncImageTask.ImageResultCallback {
	
		final FragmentAbout about;

	AboutBackgroundCallback(FragmentAbout about) {
		this.about = about;
	}

	@Override
	public void onResult(Object bmp, Object imageView) {
		Bitmap bitmap = (Bitmap) bmp;
		about.aboutIcon
				.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}

}
