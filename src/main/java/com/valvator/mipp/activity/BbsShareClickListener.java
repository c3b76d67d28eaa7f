/*
 * Opens the share flow with a fixed message around the post's getAvatar() text, which
 * Html.fromHtml first converts so HTML markup in it is rendered rather than shown as tags.
 */
package com.valvator.mipp.activity;

import android.text.Html;
import android.view.View;

import com.valvator.mipp.util.ShareHelper;

class BbsShareClickListener implements View.OnClickListener
{
    final BBsContansActivity activity;

    BbsShareClickListener(BBsContansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ShareHelper.share(v.getContext(), "发现了一个朋友的私密：【" + Html.fromHtml(activity.post.getAvatar())
                + "】想跟我一起分享私密吗？欢迎下载示例资讯：");
    }
}
