/*
 * Replaces the home screen's image view with the welcome gallery, attaching a new GalleryAdapter
 * and item-click listener. It then records true under the "BootTmage" preference.
 */
package com.valvator.mipp.activity;

import android.view.View;

class ShowGalleryRunnable implements Runnable {
	final HomeActivity screen;

	ShowGalleryRunnable(HomeActivity screen) {
		this.screen = screen;
	}

	public void run() {
		// The image view is hidden only if it is visible, so a second run leaves it as it is.
		if (screen.imageView.getVisibility() == View.VISIBLE) {
			screen.imageView.setVisibility(View.GONE);
		}
		screen.welcoGallery.setVisibility(View.VISIBLE);// 设置Gallery显示
		screen.galleryAdapter = screen.new GalleryAdapter(screen.mCtx);
		screen.welcoGallery.setAdapter(screen.galleryAdapter);
		screen.welcoGallery.setOnItemClickListener(screen.new GalleryItemClickListener());
		screen.bootPrefs.edit().putBoolean("BootTmage", true).commit();
	}

}
