/*
 * Wraps android.util.Log behind static on/off flags. logInfo and logError frame the message in
 * angle brackets under fixed tags, while logWithTag uses the caller's tag and obeys the info flag.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import android.util.Log;

public class DebugLog {

	private static boolean infoEnabled = true;
	private static boolean warnEnabled = true;
	private static boolean errorEnabled = true;
	
	public static void logInfo(String format) {
		if (infoEnabled) {
			Log.i("method", "<<<<<<<<<<<<<<<<\t" + format + "\t\t>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
	}
	
	public static void logWithTag(String tag, String format) {
		if (infoEnabled) {
			Log.i(tag, format);
		}
	}
	
	public static void logError(String format) {
		if (errorEnabled) {
			Log.e("red", "<<<<<<<<<<<<<<<<\t" + format + "\t\t>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
	}
	
}
