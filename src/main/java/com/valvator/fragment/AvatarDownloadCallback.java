/*
 * Receives the avatar bitmap downloaded for MenuOpenListener, rounds it with
 * MenuFragment.toRoundBitmap and sets it as the background of the menu fragment's user icon.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.util.AsyncImageTask;

class AvatarDownloadCallback implements AsyncImageTask.ImageResultCallback {
	final MenuOpenListener listener;

	AvatarDownloadCallback(MenuOpenListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result, Object param) {
		Bitmap source = (Bitmap) result;
		Bitmap rounded = MenuFragment.toRoundBitmap(source, 2f);
		listener.fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(rounded));
	}
}
