/*
 * Click handler for the catalogue activity; with ShowTagListClickListener doing the reverse, the
 * last of the two buttons tapped decides which single list is visible.
 */
package com.valvator.mipp.ebook;

import android.view.View;

//显示章节目录监听类
class ShowChapterListClickListener implements View.OnClickListener {
	/* 此类专用活动引用 */
	final BookCatalogueActivity mActivity;

	ShowChapterListClickListener(final BookCatalogueActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 显示章节目录列表
		mActivity.mListView.setVisibility(View.VISIBLE);
		// 隐藏标签列表
		mActivity.mTagLv.setVisibility(View.GONE);
	}
}
