/*
 * Share button listener that hands the shared text to ShareHelper. The text embeds myNews.getId(),
 * which NewsInfoCallback fills with the article title.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.mipp.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {

	final NewsContansActivity activity;

	ShareClickListener(final NewsContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		ShareHelper.share(v.getContext(), "此文章与懂我的人一起分享：【"
				+ activity.myNews.getId() + "】 想了解我更多，欢迎下载猎狐商情：");
	}
}
