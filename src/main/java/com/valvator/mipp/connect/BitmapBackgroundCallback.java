/*
 * Sets an image task's bitmap as a view's background: onResult casts the result to Bitmap and the
 * target to View, then wraps the bitmap in a BitmapDrawable.
 */
package com.valvator.mipp.connect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valvator.mipp.util.AsyncImageTask;

/**
 * 位图设置后台的回调
 * 
 *
 */
class BitmapBackgroundCallback implements AsyncImageTask.ImageResultCallback {

	final AsyncImageTask.ImageResultCallback callback;
	/**
	 * 构造函数
	 * @param callback
	 */
	BitmapBackgroundCallback(AsyncImageTask.ImageResultCallback callback) {
		this.callback = callback;
	}


	@Override
	public void onResult(Object result, Object target) {
		// Any other result or target type makes these casts throw ClassCastException.
		Bitmap bitmap = (Bitmap) result;
		View view =  (View) target;
		
		view.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}

}
