/*
 * Keeps the proxy host and port from the preferred mobile APN for the HTTP helpers to route
 * through, and checks connectivity. loadProxy must run first; until then the getters return null
 * and 0. With Wi-Fi enabled the host is reset to null, while the port keeps its previous value.
 */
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
		// Wi-Fi being switched on is taken to mean no carrier proxy, even if it is not yet
		// connected.
		boolean hasProxy = !wifiManager.isWifiEnabled();

		String apnProxyHost = null;

		if (hasProxy) {
			// Reads the first row of the system's preferred APN table; a null or empty cursor
			// leaves the host null.
			final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToNext();
				apnProxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
				if (apnProxyHost != null) {
					apnProxyHost = apnProxyHost.trim();
					// The port is read only when the proxy column is not null.
					proxyPort = cursor.getInt(cursor.getColumnIndex("port"));
				}
			}
		}

		// An empty or whitespace-only host is stored as null; for example "  " trims to "" and
		// becomes null.
		proxyHost = (null != apnProxyHost && apnProxyHost.length() != 0) ? apnProxyHost : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// True only when there is an active network and it reports connected, not merely
		// connecting.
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
