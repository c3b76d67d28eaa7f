/*
 * Holds screen measures filled by init from an activity's display metrics; before init, width and
 * height are 0 and density is 1.
 */
package com.valvator.mipp.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，启动时由 init 读取
 */
public class ScreenUtil {

	public static int screenWidth;
	public static int screenHeight;
	// 状态栏偏移，单位像素
	public static int topOffset = 0;

	private static float density = 1;

	public static void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	public static int dpToPx(int dp) {
		// Rounds to nearest: 3 dp at density 1.5 gives 4.5 plus 0.5, cast to 5.
		return (int) (dp * density + 0.5f);
	}
}
