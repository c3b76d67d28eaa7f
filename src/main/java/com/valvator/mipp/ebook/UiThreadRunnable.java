/*
 * Calls startAnimationOut on the reader when run; it switches no thread itself, so whoever posts
 * it chooses the UI thread.
 */
package com.valvator.mipp.ebook;

/**
 * 在UI线程隐藏尾页，重新显示翻页控件
 */
class UiThreadRunnable implements Runnable {
	final EbookReaderActivity activity;

	UiThreadRunnable(EbookReaderActivity reader) {
		super();
		activity = reader;
	}

	@Override
	public void run() {
		activity.startAnimationOut();
	}
}
