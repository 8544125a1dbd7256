/*
 * Gives the device's current local time down to the minute, formatted with the US locale so the
 * digits do not follow the system locale.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerTime {

	/**
	 * Now as "yyyy-MM-dd-HH-mm": every field after the year has two digits.
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.US).format(new Date());
	}
}
