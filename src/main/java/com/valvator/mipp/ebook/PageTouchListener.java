/*
 * Turns touches on the reader's page widget into page flips. A press decides the direction and
 * draws the current and neighbouring pages into the activity's two canvases through the page
 * factory. It then hands both bitmaps to the widget, and later moves and the release go to the
 * widget and the gesture detector. A press in the centre area goes to the gesture detector alone.
 * Moving forward into a chapter past the trial limit without a purchase closes the reader.
 */
package com.valvator.mipp.ebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

class PageTouchListener implements View.OnTouchListener {

	final EbookReaderActivity activity;

	PageTouchListener(EbookReaderActivity reader) {
		super();
		activity = reader;
	}

	@SuppressLint("WrongCall")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		// Touches on any other view return false.
		if (v == activity.mPageWidget) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if
				(activity.judgePointInCentral(event))
				{
					// This flag keeps the following moves routed to the gesture detector alone
					// until release.
					activity.mFirstDownIsCenter = true;
					ret = activity.gestureDetector.onTouchEvent(event);
					return ret;
				}

				activity.mPageWidget.abortAnimation();
				activity.mPageWidget.calcCornerXY(event.getX(), event.getY());
				activity.mPagefactory.draw(activity.mCurPageCanvas);
				// At the first page no next bitmap is prepared; only the widget animation runs.
				if (activity.mPageWidget.DragToRight()) {
					try {
						activity.mPagefactory.prevPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (activity.mPagefactory.isFirstPage())
					{
						activity.mPageWidget.startAnimation(1200);
						return ret;
					}
					activity.mPagefactory.draw(activity.mNextPageCanvas);
				} else {
					try {
						activity.mPagefactory.nextPage();
						//超过试读章节且未购买时，退回试读部分，返回回调结果并关闭阅读器
						if(activity.chapterCatalog!=null && activity.chapterCatalog.getPlayOrder(activity.mPagefactory.getChapterIndex()) > activity.mChargeNum && activity.mBuy == 0) {
							activity.mPagefactory.prevPage();
							Intent data = new Intent();
							data.putExtra("callback", activity.mCallback);
							activity.setResult(Activity.RESULT_OK, data);
							if(activity.mWaitDialog!=null && activity.mWaitDialog.isShowing()){
								activity.mWaitDialog.dismiss();
							}
							activity.finish();
						}
						
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (activity.mPagefactory.isLastPage()) {
						if(activity.mShowEndPage == 1){
							activity.mPageWidget.startAnimation(1000);
							ret = activity.gestureDetector.onTouchEvent(event);
							return ret;
						} else {
							activity.mPageWidget.startAnimation(1000);
							return ret;
						}
					} else {
						activity.mPagefactory.draw(activity.mNextPageCanvas);
					}
				}
				activity.mPageWidget.setBitmaps(activity.mCurPageBitmap,
						activity.mNextPageBitmap);
				// Message 103 makes ReaderHandler clear the bookmark state, since a different page
				// is now showing.
				activity.messageHandler.sendEmptyMessage(103);
			} else if(event.getAction() == MotionEvent.ACTION_MOVE && activity.mPagefactory.isLastPage()){
				ret = activity.gestureDetector.onTouchEvent(event);
				return ret;
			}else if(event.getAction() == MotionEvent.ACTION_MOVE && activity.mFirstDownIsCenter ){
				activity.gestureDetector.onTouchEvent(event);
				return true;
			}else if (event.getAction() == MotionEvent.ACTION_UP ){
				activity.mFirstDownIsCenter = false;
			}
			activity.mPageWidget.doTouchEvent(event);
			ret = activity.gestureDetector.onTouchEvent(event);
		}
		return ret;
	}

}
