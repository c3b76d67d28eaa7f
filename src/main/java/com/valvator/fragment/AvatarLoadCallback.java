/*
 * Receives the result of an asynchronous image load and shows a rounded copy in the fragment's
 * user logo view. If no bitmap arrived, it uses the bundled login_head drawable instead.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageTask.ImageResultCallback;

class AvatarLoadCallback implements ImageResultCallback {
    final FragmentCenter fragment;

    AvatarLoadCallback(FragmentCenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, Object param) {
        Bitmap bitmap = (Bitmap) result;
        Bitmap rounded;
        // A null result means no image was produced, so the packaged default head picture is
        // decoded and rounded in its place. Both branches pass 2.0F to toRoundBitmap.
        if (result == null) {
            rounded = MenuFragment.toRoundBitmap(
                    BitmapFactory.decodeResource(fragment.getResources(),
                            R.drawable.login_head), 2.0F);
        } else {
            rounded = MenuFragment.toRoundBitmap(bitmap, 2.0F);
        }
        fragment.userLogoView.setImageBitmap(rounded);
    }
}
