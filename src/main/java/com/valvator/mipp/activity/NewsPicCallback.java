/*
 * Image callback for the article cover. A null result hides newsPic. Otherwise the view is sized
 * to full screen width with a height that keeps the bitmap's aspect ratio, and the bitmap is used
 * as its background.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;
import com.valvator.mipp.util.ScreenUtil;

class NewsPicCallback implements ImageResultCallback {
	final NewsContansActivity activity;
	NewsPicCallback(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final Object result, final Object param) {
		Bitmap bitmap = (Bitmap) result;
		if (result == null) {
			activity.newsPic.setVisibility(View.GONE);
		} else {
			// Integer math gives height × screenWidth / width. For example, on a 1080-pixel screen
			// a 540x300 bitmap gets a height of 300×1080/540 = 600.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ScreenUtil.screenWidth, bitmap.getHeight()
							* ScreenUtil.screenWidth / bitmap.getWidth());
			activity.newsPic.setLayoutParams(lp);
			activity.newsPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

	}
}
