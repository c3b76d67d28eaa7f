/*
 * Image-download callback for the home screen that stores the boot picture address under the
 * "bootpic" preference key once AsyncImageTask reports back.
 */
package com.valvator.mipp.activity;

import android.content.SharedPreferences;
import com.valvator.mipp.util.AsyncImageTask;

class BootPicSaveCallback implements AsyncImageTask.ImageResultCallback {
	final HomeActivity screen;
	private final SharedPreferences preferences;
	private final String bootPic;

	BootPicSaveCallback(HomeActivity screen, SharedPreferences preferences, String bootPic) {
		this.screen = screen;
		this.preferences = preferences;
		this.bootPic = bootPic;
	}

	@Override
	public void onResult(Object result, Object args) {
		// The key is written whatever the result is, even null, and commit() writes the preference
		// synchronously on the calling thread.
		preferences.edit().putString("bootpic", bootPic).commit();
	}
}
