/*
 * Html.ImageGetter that downloads each image synchronously on the calling thread from its source
 * URL and sizes it to its intrinsic bounds; any failure yields null.
 */
package com.valvator.mipp.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

class XianZhiImageGetter implements Html.ImageGetter {
	final XianZhiInfosActivity activity;

	XianZhiImageGetter(XianZhiInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		InputStream in=null;
		try {
			URL url = new URL(source);
		    in = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(in, "src");
			// Bounds must be set for the drawable to draw; using the intrinsic size keeps the
			// image's own pixel dimensions.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			in.close();
	    } catch (Exception e) {
	    	// Any exception lands here, including a content object that is not an InputStream; the
	    	// stream is closed quietly if it was opened.
	    	if (in != null) {
	    		try {
	    			in.close();
	    		} catch (Exception ex) {
	    		}
	    	}
	    	drawable = null;
	    }
	    return drawable;
	}
}
