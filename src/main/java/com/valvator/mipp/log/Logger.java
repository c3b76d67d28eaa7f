/*
 * Sends info-level lines to the Android log only while AppConfig.DEBUG is true; logMessage uses
 * the fixed tag mipp.
 */
package com.valvator.mipp.log;

import android.util.Log;

import com.valvator.mipp.util.AppConfig;

/**
 * 调试日志，AppConfig.DEBUG 打开时输出
 */
public class Logger {

	public static void log(String tag, String msg) {
		if (AppConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void logMessage(String msg) {
		log("mipp", msg);
	}
}
