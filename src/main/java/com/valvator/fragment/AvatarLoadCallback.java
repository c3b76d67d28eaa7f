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
    public void onResult(Object o, Object object2) {
        Bitmap b = (Bitmap) o;
        Bitmap decodeResource;
        if (o == null) {
            decodeResource = MenuFragment.toRoundBitmap(
                    BitmapFactory.decodeResource(fragment.getResources(),
                            R.drawable.login_head), 2.0F);
        } else {
            decodeResource = MenuFragment.toRoundBitmap(b, 2.0F);
        }
        fragment.userLogoView.setImageBitmap(decodeResource);
    }
}
