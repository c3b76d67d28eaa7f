package com.valvator.mipp.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask;

/**
 * Sets the downloaded icon, rounded, as the background of the ImageView passed back as param; a null
 * result falls back to the default head image.
 */
class IconLoadCallback
implements AsyncImageTask.ImageResultCallback {

final XianZhiAdapter adapter;

IconLoadCallback(XianZhiAdapter adapter) {
this.adapter = adapter;
}

@Override
public void onResult(Object result, Object target) {
// The cast of a null result yields null without throwing, so it is safe before the null check.
Bitmap bitmap = (Bitmap) result;
if (result != null) {
Bitmap rounded = MenuFragment.toRoundBitmap(bitmap, 2);
((ImageView) target).setBackgroundDrawable(new BitmapDrawable(
rounded));
} else {
Bitmap defaultHead = MenuFragment.toRoundBitmap(
BitmapFactory.decodeResource(adapter.context.getResources(),
R.drawable.login_head), 2);
((ImageView) target).setBackgroundDrawable(new BitmapDrawable(defaultHead));
}
}
}
