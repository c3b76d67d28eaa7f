/*
 * Image-load callback for the large picture of FragmentBusinesCenterNew: a null result sets the
 * load_error background, and otherwise the bitmap is wrapped in a BitmapDrawable and set as the
 * view's background.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class BusinessBackgroundImageCallback implements
		AsyncImageTask.ImageResultCallback {

	final FragmentBusinesCenterNew fragment;

	BusinessBackgroundImageCallback(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onResult(Object result, Object target) {
		// Casting null is allowed, so the null check after the cast still catches a failed load.
		Bitmap b = (Bitmap) result;
		if (result == null) {
			fragment.bigPicView.setBackgroundResource(R.drawable.load_error);
		} else {
			fragment.bigPicView.setBackgroundDrawable(new BitmapDrawable(b));
		}
	}
}
