/*
 * Refreshes the menu's user header each time the sliding menu opens. A logged-out user gets a
 * fixed label and the rounded default_head image. A logged-in user gets their name, and the avatar
 * comes from one of three sources. A short logo value uses login_head, a logo already in
 * ImageCache is read from there, and otherwise an async download is started whose
 * AvatarDownloadCallback sets the icon later.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

class MenuOpenListener implements SlidingMenu.OnOpenedListener {
	final MenuFragment fragment;

	MenuOpenListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOpened() {
		if (AppConfig.loggedIn) {
			// Appending "" turns a null name into the text "null" instead of throwing.
			fragment.userName.setText(AppConfig.userName + "");

			boolean cached = ImageCache.getInstance(fragment.mainActivity)
					.hasBitmap(AppConfig.userLogo);
			// short avatar values are treated as "no avatar set"
			if (AppConfig.userLogo.length() < 10) {
				Bitmap src = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.login_head);
				Bitmap result = MenuFragment.toRoundBitmap(src, 2f);
				fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(result));
			} else if (cached) {
				Bitmap source = ImageCache.getInstance(fragment.mainActivity)
						.getBitmap(AppConfig.userLogo);
				Bitmap result = MenuFragment.toRoundBitmap(source, 2f);
				fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(result));
			} else {
				// Until the download returns, the icon keeps whatever it showed before.
				AsyncImageLoader loader = new AsyncImageLoader(fragment.mainActivity, null, false, new AvatarDownloadCallback(this));
				loader.execute(new String[]{AppConfig.userLogo});
			}

		} else {
			fragment.userName.setText("未登录");
			Bitmap source = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.default_head);
			Bitmap result = MenuFragment.toRoundBitmap(source, 2f);
			fragment.userIcon.setBackgroundDrawable(new BitmapDrawable(result));
		}
	}
}
