/*
 * Runs on the UI thread to make the page-turn widget visible, posted by ShowPageWidgetTask.
 */
package com.valvator.mipp.ebook;

import android.view.View;

/**
 * description 显示翻页view .
 */
class ShowPageWidgetRunnable implements Runnable {
	final ShowPageWidgetTask task;

	ShowPageWidgetRunnable(ShowPageWidgetTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.mPageWidget.setVisibility(View.VISIBLE);
	}
}
