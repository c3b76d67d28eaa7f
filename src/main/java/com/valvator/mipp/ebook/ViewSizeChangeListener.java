/*
 * Reflows the book whenever the page widget changes size.
 */
package com.valvator.mipp.ebook;

import android.view.View;

/**
 * 翻页控件大小变化时，按新大小重新排版并刷新页面
 */
class ViewSizeChangeListener implements View.OnLayoutChangeListener {
	final EbookReaderActivity activity;

	ViewSizeChangeListener(EbookReaderActivity reader) {
		super();
		activity = reader;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int w = right - left;
		int h = bottom - top;
		// Skips zero sizes and pure moves: going from 0,0,720,1280 to 10,0,730,1280 keeps 720x1280
		// and does nothing. Widget and factory both get the size before syncDisplay redraws.
		if (w > 0 && h > 0 && (w != oldRight - oldLeft || h != oldBottom - oldTop)) {
			activity.mPageWidget.setScreen(w, h);
			activity.mPagefactory.setSize(w, h);
			activity.syncDisplay();
		}
	}
}
