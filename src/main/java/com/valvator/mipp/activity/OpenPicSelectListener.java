package com.valvator.mipp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the picture chooser; the result comes back to the activity under request code
 * TO_SELECT_PHOTO.
 */
class OpenPicSelectListener implements OnClickListener {
	final UserInfosActivity activity;

	OpenPicSelectListener(UserInfosActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(activity.mCtx, SelectPicActivity.class);
		activity.startActivityForResult(intent, UserInfosActivity.TO_SELECT_PHOTO);
	}
}
