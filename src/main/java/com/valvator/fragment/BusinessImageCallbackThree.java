/*
 * Image-load callback for centerImage3: a null result sets the load_error background, and a bitmap
 * becomes the view's image.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class BusinessImageCallbackThree implements AsyncImageTask.ImageResultCallback {

	final FragmentBusinesCenterNew fragment;

	BusinessImageCallbackThree(FragmentBusinesCenterNew fragmentBusinesCenterNew) {
		fragment = fragmentBusinesCenterNew;
	}

	@Override
	public void onResult(Object result, Object target) {
		// Casting null is allowed, so the null check after the cast still handles a failed load.
		Bitmap b = (Bitmap) result;
		if (result == null) {
			fragment.centerImage3.setBackgroundResource(R.drawable.load_error);
		} else {
			fragment.centerImage3.setImageBitmap(b);
		}
	}
}
