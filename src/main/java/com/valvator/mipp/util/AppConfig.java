/*
 * Holds app-wide constants and mutable static state (login fields, page flags, last HTTP response
 * details, update info) that other classes read and write, plus helpers. The helpers read this
 * package's version data, build request URLs from string resources, and turn cache keys, chapter
 * paths and URLs into file names. The static fields are shared by every caller in the process, so
 * a value one screen writes is what the next reader sees.
 */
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

	/**
	 * Chooses the base URL in getUrl: the dev base when true, the release base when false.
	 */
	public static final boolean DEBUG = false;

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

	public static final int MSG_LOGIN_SUCCESS = 1;
	public static final int MSG_LOGIN_FAILED = 2;
	public static final int LOGIN_FAIL_CODE = 1;

	// 登录状态，启动时从偏好 u_info 恢复
	public static boolean loggedIn = false;
	public static String accessToken = "12345";
	public static String userName = "";
	public static String userId = "";
	public static String userLogo = "";
	public static String sessionKey = "";

	// 界面状态
	public static boolean similarPageShown = true;
	public static int chatPageFlag = 0;

	// 网络请求状态
	public static boolean useFormContentType = false;
	public static String lastModified = "";
	public static org.apache.http.Header lastModifiedHeader;
	public static int lastStatusCode;

	// 版本更新
	public static int versionCode;
	public static String updateInfo = "";
	public static String appUrl = "";
	public static String appName = "";

	/**
	 * The package name is hard-coded, so this looks up "com.valvator.mipp" even if the app is installed
	 * under another id.
	 */
	public static int getVersionCode(Context context) {
		// Starts at INVALID_VERSION (-1), so a failed lookup returns -1 rather than 0, which
		// callers can test for.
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
		// Stays empty when the package lookup fails, so the caller gets "" rather than an
		// exception.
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

	/**
	 * 接口地址：基地址加上接口名
	 */
	public static String getUrl(Context context, int resId) {
		// The two strings are joined with no separator added, so the base must end with one; a
		// base of "B/" and an interface name of "login" give "B/login".
		return context.getString(DEBUG ? R.string.dev_main_url : R.string.release_main_url)
				+ context.getString(resId);
	}

	/**
	 * 缓存键对应的文件名
	 */
	public static String toFileName(String key) {
		// Each character outside letters, digits, '_', '.' and '-' becomes one '_', so the length
		// is kept. For example "a/b?c=1" gives "a_b_c_1". Distinct keys can map to the same name:
		// "a/b" and "a?b" both give "a_b".
		return key.replaceAll("[^A-Za-z0-9_.-]", "_");
	}

	/**
	 * 章节路径对应的缓存文件名
	 */
	public static String toChapterFileName(String src) {
		// ".." is replaced before slashes, so "../ch1/p.html" first becomes "_/ch1/p.html" and
		// then "__ch1_p.html".
		return src.replace("..", "_").replaceAll("[/\\\\]", "_");
	}

	/**
	 * 地址最后一段去掉扩展名
	 */
	public static String getFileNameFromUrl(String url) {
		// With no '/', lastIndexOf gives -1 and the whole string is kept. The name is cut at the
		// first dot, so "x/a.b.png" gives "a". A leading dot, as in ".cfg", is kept whole because
		// the dot is at index 0.
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
	}

}
