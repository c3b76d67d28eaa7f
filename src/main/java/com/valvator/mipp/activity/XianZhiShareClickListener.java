/*
 * Shares one fixed invitation message about the content; nothing from the activity is used.
 */
package com.valvator.mipp.activity;

import android.view.View;

import com.valvator.mipp.util.ShareHelper;

class XianZhiShareClickListener implements View.OnClickListener {
	final XianZhiInfosActivity activity;

	XianZhiShareClickListener(XianZhiInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.share(v.getContext(), "此内容与懂我的人一起分享：【先知先觉内容】想了解我的更多，欢迎下载示例资讯客户端：");
	}
}
