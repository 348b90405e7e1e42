package com.renvinor.log;

/**
 * The library's log, written to Android's log under one tag.
 */
public class Log {
	/**
	 * One tag for every message, so logcat can filter the library's output.
	 */
	private static final String TAG = "renvinor";

	public static void debug(String message) {
		android.util.Log.d(TAG, message);
	}

	public static void error(String message) {
		android.util.Log.e(TAG, message);
	}
}
