/*
 * Sets the head ad background from a loaded bitmap, or uses the bundled center_ad drawable when
 * loading gave no bitmap.
 */
package com.valvator.mipp.been;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

class ImageLoadListener implements AsyncImageTask.ImageResultCallback {

	final SearchResultFragment fragment;
	
	ImageLoadListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object result, Object param) {
		Bitmap bitmap = (Bitmap)result;
        if (result == null){
        	fragment.adHeadLayout.setBackgroundResource(R.drawable.center_ad);
        }else{
	    	fragment.adHeadLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    }
	}
}
