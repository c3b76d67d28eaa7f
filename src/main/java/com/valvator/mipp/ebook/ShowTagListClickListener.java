/*
 * Counterpart of ShowChapterListClickListener: it flips the same two list views the other way, so
 * after either click only one list is showing.
 */
package com.valvator.mipp.ebook;

import android.view.View;

//显示标注列表监听类
class ShowTagListClickListener implements View.OnClickListener {
	/* 此类专用活动引用 */
	final BookCatalogueActivity mActivity;

	ShowTagListClickListener(final BookCatalogueActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 隐藏章节目录
		mActivity.mListView.setVisibility(View.GONE);
		// 显示已标注列表
		mActivity.mTagLv.setVisibility(View.VISIBLE);
	}
}
