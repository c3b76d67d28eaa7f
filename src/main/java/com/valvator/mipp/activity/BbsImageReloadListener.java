/*
 * After BbsImageGetter's background download finishes, posts empty message 0 to the activity's
 * handler; the returned bitmap and tag are ignored here.
 */
package com.valvator.mipp.activity;

import com.valvator.mipp.util.AsyncImageTask;

class BbsImageReloadListener implements AsyncImageTask.ImageResultCallback
{
    final BbsImageGetter imageGetter;

    BbsImageReloadListener(BbsImageGetter imageGetter)
    {
        this.imageGetter = imageGetter;
    }

    @Override
    public void onResult(Object data, Object tag)
    {
        imageGetter.activity.handler.sendEmptyMessage(0);
    }
}
