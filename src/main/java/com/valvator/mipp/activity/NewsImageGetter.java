/*
 * Html.ImageGetter for article bodies. For each image source it opens the URL, decodes the stream
 * into a Drawable, and scales it to the given width while keeping the aspect ratio.
 */
package com.valvator.mipp.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

class NewsImageGetter implements Html.ImageGetter{
	final NewsContansActivity activity;
	private final int width;

	NewsImageGetter(final NewsContansActivity activity, final int width) {
		this.activity = activity;
		this.width = width;
	}
	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		URL url;
		try {
			// Any failure returns null, including a bad URL, a stream that does not decode
			// (drawable stays null), or a zero intrinsic width (division by zero).
			url = new URL(source);
			InputStream content = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(content, "src");

			int orginwidth = drawable.getIntrinsicWidth();
			int orginheight = drawable.getIntrinsicHeight();
			// The height comes from the full width, but the drawn width is width - 20. For
			// example, with width 720 and a 600x300 image, toheight is 360 and the bounds are
			// 0,0,700,360.
			int toheight = width * orginheight / orginwidth;
			drawable.setBounds(0, 0, width - 20, toheight);// 设置图片的大小，显示的时候就按照这个大小。我这里根据手机屏幕稍微做了小一点，不然会超出屏幕边缘
			content.close();

		} catch (Exception e) {
			return null;
		}
		return drawable;
	}
};
