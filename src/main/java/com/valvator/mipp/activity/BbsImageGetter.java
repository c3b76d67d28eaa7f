package com.valvator.mipp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

class BbsImageGetter implements Html.ImageGetter
{
    final BBsContansActivity activity;

    BbsImageGetter(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(final String source)
    {
        BitmapDrawable drawable = null;
        try
        {
            Bitmap bitmap = null;
            // A cached bitmap is used directly; otherwise a download starts and the method returns
            // before it finishes.
            if (ImageCache.getInstance(activity.mCtx).hasBitmap(source))
                bitmap = ImageCache.getInstance(activity.mCtx).getBitmap(source);
            else
            {
                activity.dialog.show();

                // not cached yet: download it and let the activity refresh once it arrives
                new AsyncImageLoader(activity.mCtx, null, true, new BbsImageReloadListener(this))
                        .execute(source);
            }
            // On a cache miss the bitmap is still null here, so the returned drawable has no real
            // image until the reload message redraws the text.
            drawable = new BitmapDrawable(bitmap);
            int width = drawable.getIntrinsicWidth();
            // The height is scaled by the same ratio as the width, so the image keeps its shape.
            int realHeight = (activity.screenWidth - 20) * drawable.getIntrinsicHeight() / width;
            drawable.setBounds(0, 0, activity.screenWidth - 20, realHeight);
        }
        catch (Exception e)
        {
            drawable = null;
        }
        return drawable;
    }
}
