/*
 * Image callback for HotListAdapter rows, where param is the LinearLayout the image belongs to; a
 * loaded bitmap becomes that layout's background.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.valvator.mipp.util.AsyncImageTask;

class BitmapLoadCallback implements AsyncImageTask.ImageResultCallback {
	final FragmentHotBackup.HotListAdapter adapter;

	BitmapLoadCallback(FragmentHotBackup.HotListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(Object result, Object param) {
		Bitmap bm = (Bitmap) result;
		// With no bitmap, the layout is set to GONE, so the row takes no space at all.
		if (bm == null) {
			((LinearLayout) param).setVisibility(View.GONE);
		} else {
			((LinearLayout) param).setBackgroundDrawable(new BitmapDrawable(bm));
		}
	}
}
