/*
 * Image-load callback for the rows of BusinessAdapter: it sets the loaded bitmap on the ImageView
 * passed in as the target. Because the view arrives with each call, one instance can serve many
 * rows.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvator.mipp.util.AsyncImageTask;

class BusinessImageViewCallback implements AsyncImageTask.ImageResultCallback {

	final FragmentBusinesCenterNew.BusinessAdapter holder;

	BusinessImageViewCallback(FragmentBusinesCenterNew.BusinessAdapter adapter) {
		holder = adapter;
	}

	@Override
	public void onResult(Object result, Object target) {
		Bitmap b = (Bitmap) result;
		((ImageView) target).setImageBitmap(b);
	}
}
