/*
 * Runs on the UI thread to remove the reader's next-page view from layout, posted by
 * HidePageNextTask.
 */
package com.valvator.mipp.ebook;

import android.view.View;

/**
 * description 隐藏伪3D翻书时的下一页view .
 */
class HidePageNextRunnable implements Runnable {
	final HidePageNextTask task;

	HidePageNextRunnable(HidePageNextTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.mPageNext.setVisibility(View.GONE);
	}
}
