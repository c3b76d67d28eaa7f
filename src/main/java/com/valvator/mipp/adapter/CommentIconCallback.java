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
 * the default head on a null result, in the ImageView passed as param.
 */
class CommentIconCallback
implements AsyncImageTask.ImageResultCallback {

	final CommentAdapter adapter;

	CommentIconCallback(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(Object result, Object target) {
		// The cast happens before the null check; a null result casts to null without error.
		Bitmap bitmap = (Bitmap) result;
		if (result != null) {
			Bitmap rounded = MenuFragment.toRoundBitmap(bitmap, 2);
			((ImageView) target).setBackgroundDrawable(new BitmapDrawable(
							rounded));
		} else {
			Bitmap defaultHead = MenuFragment.toRoundBitmap(
							BitmapFactory.decodeResource(adapter.context.getResources(),
											R.drawable.login_head), 2);
			((ImageView) target).setBackgroundDrawable(new BitmapDrawable(
							defaultHead));
		}
	}
}
