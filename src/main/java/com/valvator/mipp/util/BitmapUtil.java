/*
 * Decodes a resource no larger than needed: one pass reads only the bounds, a second decodes with
 * the largest power-of-two sample that still keeps both sides at least the requested size.
 */
package com.valvator.mipp.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小采样解码图片资源
 */
public class BitmapUtil {

	public static Bitmap decodeBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int sample = 1;
		// E.g. 2000x1500 with request 400x300: 1000x750 and 500x375 pass, 250x187 fails, so sample
		// is 4 and the result is 500x375.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
