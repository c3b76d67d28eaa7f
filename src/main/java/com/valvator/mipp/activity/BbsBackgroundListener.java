/*
 * Shows a downloaded user picture as the activity's round user icon, or hides the icon when no
 * bitmap arrived.
 */
package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.util.AsyncImageTask;

class BbsBackgroundListener implements AsyncImageTask.ImageResultCallback
{
    final BBsContansActivity activity;

    BbsBackgroundListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        Bitmap pic = (Bitmap)data;
        // Null means the download produced nothing, so the icon is removed from the layout (GONE)
        // rather than left empty; the cast above passes null through harmlessly.
        if (data == null)
            activity.userIcon.setVisibility(View.GONE);
        else
        {
            // The picture goes through MenuFragment.toRoundBitmap with 2.0F before being wrapped
            // as the icon's background drawable.
            Bitmap roundBitmap = MenuFragment.toRoundBitmap(pic, 2.0F);
            Drawable drawable = new BitmapDrawable(roundBitmap);
            activity.userIcon.setBackgroundDrawable(drawable);
        }
    }
}
