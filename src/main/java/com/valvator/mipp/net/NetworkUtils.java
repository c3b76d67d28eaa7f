package com.valvator.mipp.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetworkUtils {

	private static String proxyHost;
	private static int proxyPort;

	public static void loadProxy(Context context) {
		// 检查wifi是否开启
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean hasProxy = !wifiManager.isWifiEnabled();

		String mProxyHost = null;

		if (hasProxy) {
			final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor mCursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (mCursor != null && mCursor.getCount() != 0) {
				mCursor.moveToNext();
				mProxyHost = mCursor.getString(mCursor.getColumnIndex("proxy"));
				if (mProxyHost != null) {
					mProxyHost = mProxyHost.trim();
					proxyPort = mCursor.getInt(mCursor.getColumnIndex("port"));
				}
			}
		}

		proxyHost = (null != mProxyHost && mProxyHost.length() != 0) ? mProxyHost : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			Log.i("temp", "The net was connected");
			return true;
		}
		Log.i("temp", "The net was bad!");
		return false;
	}

	/**
	 * 获得代理服务器主机名
	 */
	public static String getProxyHost() {
		return proxyHost;
	}

	/**
	 * 获得代理服务器端口
	 */
	public static int getProxyPort() {
		return proxyPort;
	}

}
