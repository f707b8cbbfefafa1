package com.telrelix.gamecenter.sdk.offline.helper;

import android.util.Log;

/**
 * 日志输出：android.util.Log 的静态封装
 */
public final class Logger {

	private static final String TAG = "GameCenterSDK";

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logException(Throwable e) {
		Log.w(TAG, String.valueOf(e), e);
	}

	public static void printException(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
