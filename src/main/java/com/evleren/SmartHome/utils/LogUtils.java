/*
 * Writes debug text to logcat under one fixed tag, only when debugEnabled is set.
 */
package com.evleren.SmartHome.utils;

import android.util.Log;

public class LogUtils {

	public static boolean debugEnabled = false;



	public static void logDebug(String text) {
		if (debugEnabled) {
			Log.d("showPrintMsg", text);
		}
	}
}
