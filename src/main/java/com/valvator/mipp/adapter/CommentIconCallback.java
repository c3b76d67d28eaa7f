package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

/**
 * Same handling as IconLoadCallback for CommentAdapter rows: rounds the loaded bitmap, or shows
 * the default head on a null result, in the ImageView passed as id.
 */
class CommentIconCallback
implements AsyncImageTask.ImageResultCallback {

	final CommentAdapter adapter;
	final String iconKey;

	CommentIconCallback(CommentAdapter adapter, String iconKey) {
		this.adapter = adapter;
		this.iconKey = iconKey;
	}

	@Override
	public void onResult(Object result, Object id) {
		// A row recycled for another comment since the download started keeps that icon.
		if (!iconKey.equals(((ImageView) id).getTag())) {
			return;
		}
		// The cast happens before the null check; a null result casts to null without error.
		Bitmap bitmap = (Bitmap) result;
		if (result != null) {
			Bitmap bitmap2 = MenuFragment.toRoundBitmap(bitmap, 2);
			((ImageView) id).setBackgroundDrawable(new BitmapDrawable(
							bitmap2));
		} else {
			Bitmap bitmap1 = MenuFragment.toRoundBitmap(
							BitmapFactory.decodeResource(adapter.context.getResources(),
											R.drawable.login_head), 2);
			((ImageView) id).setBackgroundDrawable(new BitmapDrawable(
							bitmap1));
		}
	}
}
