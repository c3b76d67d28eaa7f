/*
 * Image callback for the message list that takes the loaded Bitmap and sets it as the background
 * of the view passed as the callback target. Both the result and the target are cast without
 * checks.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

class BitmapBackgroundCallback implements ImageResultCallback {
	final MyMsgListActivity.MsgListAdapter adapter;

	BitmapBackgroundCallback(final MyMsgListActivity.MsgListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(final Object result, final Object to) {
		Bitmap newBitmap = (Bitmap) result;
		((View) to).setBackgroundDrawable(new BitmapDrawable(newBitmap));
	}
}
