package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.valvator.mipp.util.ImageCache;

/**
 * Loads inline HTML images and scales them to the screen width.
 */
class ArticleImageGetter implements Html.ImageGetter {
	final BBsContentHandler handler;

	ArticleImageGetter(BBsContentHandler handler) {
		this.handler = handler;
	}

	@Override
	public Drawable getDrawable(String source) {
		BitmapDrawable d = null;
		try {
			ImageCache loader = ImageCache.getInstance(handler.activity.mCtx);
			Bitmap bm = loader.getBitmap(source);
			d =new BitmapDrawable(bm);
			// The height is scaled by the same ratio as the width, so the image keeps its shape.
			int height=(handler.activity.screenWidth - 20)*d.getIntrinsicHeight()/d.getIntrinsicWidth();
			d.setBounds(0, 0, handler.activity.screenWidth - 20, height);

		} catch (Exception e) {
			// Returning null lets Html render the text without the image.
			d = null;
		}
		return d;
	}
}
