/*
 * Shows one of two page bitmaps handed in by the caller and switches from the current one to the
 * next when a turn finishes. A caller sets the size with setScreen, chooses a corner from the
 * touch point with calcCornerXY, asks DragToRight for the direction, then supplies both bitmaps
 * with setBitmaps. startAnimation, or a finger lift in doTouchEvent, sets mTurned and requests a
 * redraw. Nothing moves in between, so delayMillis is not used.
 */
package com.valvator.mipp.ebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 电子书翻页控件：显示页面工厂画好的当前页位图，翻页时换成下一页位图(直接翻页，没有卷页动画)
 */
public class PageWidget extends View {

	private int mWidth = 0; // 控件宽度
	private int mHeight = 0; // 控件高度
	private int mCornerX = 0; // 按下点所在的页角
	private int mCornerY = 0;

	private Bitmap mCurPageBitmap = null; // 当前页
	private Bitmap mNextPageBitmap = null; // 翻过去以后显示的页
	private boolean mTurned = false; // 是否已翻到下一页位图

	public PageWidget(Context context) {
		super(context);
	}

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreen(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	/**
	 * 设置当前页和下一页位图，先显示当前页
	 */
	public void setBitmaps(Bitmap cur, Bitmap next) {
		mCurPageBitmap = cur;
		mNextPageBitmap = next;
		// Reset so each new pair starts on the current page, even if the previous pair had been
		// turned.
		mTurned = false;
	}

	/**
	 * 按下点靠近哪个页角，就从哪个页角翻页
	 */
	public void calcCornerXY(float x, float y) {
		// Integer halving: with width 720 the split is 360, so x 360 picks corner 0 and x 361
		// picks 720.
		mCornerX = x <= mWidth / 2 ? 0 : mWidth;
		mCornerY = y <= mHeight / 2 ? 0 : mHeight;
	}

	/**
	 * 从左边页角向右翻，即翻到上一页
	 */
	public boolean DragToRight() {
		// True only for the left corner; before any calcCornerXY call mCornerX is still 0, so it
		// answers true.
		return mCornerX <= 0;
	}

	/**
	 * 翻页没有动画，没有进行中的动画需要停止
	 */
	public void abortAnimation() {
	}

	/**
	 * 完成翻页：显示下一页位图(翻页是即时的，不用时长)
	 */
	public void startAnimation(int delayMillis) {
		mTurned = true;
		// postInvalidate, unlike invalidate, may be called from any thread; onDraw then picks the
		// next page.
		postInvalidate();
	}

	/**
	 * 手指抬起时完成翻页
	 */
	public boolean doTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			startAnimation(0);
		}
		// Reports every action as handled, not only the lift.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws nothing while the chosen bitmap is null, e.g. before setBitmaps has been called.
		Bitmap page = mTurned ? mNextPageBitmap : mCurPageBitmap;
		if (page != null) {
			canvas.drawBitmap(page, 0, 0, null);
		}
	}
}
