/*
 * Sets the hot-backup fragment's ad banner background from an asynchronously loaded image, or from
 * a bundled drawable when no bitmap arrives.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valvator.mipp.R;

class BackupBackgroundCallback implements com.valvator.mipp.util.AsyncImageLoader.ImageResultCallback {

    final FragmentHotBackup backup;

    BackupBackgroundCallback(FragmentHotBackup fragmenthotbackup) {
        backup = fragmenthotbackup;
    }

    @Override
    public void onResult(Object result, Object param) {
        Bitmap bitmap = (Bitmap) result;
        // A null result falls back to the packaged center_ad drawable. The cast above does not
        // fail on null, so it is safe to run first.
        if (result == null) {
            backup.adLayout.setBackgroundResource(R.drawable.center_ad);
        } else {
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            backup.adLayout.setBackgroundDrawable(bitmapdrawable);
        }
    }
}
