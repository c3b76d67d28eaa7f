package com.valvator.mipp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.valvator.mipp.R;

/**
 * APP 相关配置读取工具类
 */
public class AppConfig {

	private static final String LOG_TAG = "Config";

	// 非法版本号
	public static final int INVALID_VERSION = -1;

	// 默认的Bitmap配置参数
	public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = null;

	// 存放用户登陆的信息
	public static final String LOGIN_SESSION_FILE = "login_session.xml";

	// 用户个人信息
	public static final String USER_INFO_SESSION_FILE = "userinfor_session.xml";

	// 存放分享相关的信息
	public static final String SHARE_SESSION_FILE = "share.xml";

	// 存放分享次数相关的信息
	public static final String SHARE_COUNT_FILE = "shareCount.xml";

	/**
	 * The package name is hard-coded, so this looks up "com.valvator.mipp" even if the app is installed
	 * under another id.
	 */
	public static int getVersionCode(Context context) {
		// INVALID_VERSION (-1) is returned when that package is not found.
		int appVersionCode = INVALID_VERSION;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.valvator.mipp", 0); // 查找当前包的版本号
			appVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		return appVersionCode;
	}

	/**
	 * 取得版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the package is not found. It may return null if the package declares no
		// versionName.
		String appVersionName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.valvator.mipp", 0); // 查找当前包的版本名称
			appVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		return appVersionName;
	}

	public static String getAppName(Context context) {
		CharSequence cs = context.getResources().getText(R.string.app_name);
		return cs.toString();
	}

}
