/*
 * Toggles a bookmark on the current page through controlTAG. When isTag is set it passes null with
 * true; otherwise it builds a PageInfo from the page factory and passes it with false.
 */
package com.valvator.mipp.ebook;

import android.view.View;

import com.valvator.mipp.been.PageInfo;

/**
 * 书签按钮：当前页已是书签则删除，否则把当前页记为书签
 */
class SaveBookmarkListener implements View.OnClickListener {
	final EbookReaderActivity activity;

	SaveBookmarkListener(EbookReaderActivity reader) {
		super();
		activity = reader;
	}

	@Override
	public void onClick(View v) {
		if (activity.isTag) {
			activity.controlTAG(null, true);
		} else {
			PageInfo info = new PageInfo();
			// The page's first line becomes the bookmark's name, while the begin offset and the
			// chapter index locate it.
			info.setName(activity.mPagefactory.getFirstLine());
			info.setBufBegin(activity.mPagefactory.getCurrentPosition());
			info.setChapterCur(activity.mPagefactory.getChapterIndex());
			// 记下位置，随后删除时按它查找
			activity.tempBegin = info.getBufBegin();
			activity.tempCharte = info.getChapterCur();
			activity.controlTAG(info, false);
		}
	}
}
