package com.valvator.mipp.activity;

import android.view.View;

/**
 * Swaps the welcome image for the gallery and records that it has been shown.
 */
class ShowGalleryRunnable implements Runnable {
	final HomeActivity screen;

	ShowGalleryRunnable(HomeActivity screen) {
		this.screen = screen;
	}

	public void run() {
		// 0 is View.VISIBLE.
		if (screen.imageView.getVisibility() == 0) {
			screen.imageView.setVisibility(View.GONE);
		}
		screen.welcoGallery.setVisibility(View.VISIBLE);// 设置Gallery显示
		screen.galleryAdapter = screen.new GalleryAdapter(screen.mCtx);
		screen.welcoGallery.setAdapter(screen.galleryAdapter);
		screen.welcoGallery.setOnItemClickListener(screen.new GalleryItemClickListener());
		// Sets the "BootTmage" flag in bootPrefs.
		screen.bootPrefs.edit().putBoolean("BootTmage", true).commit();
	}

}
