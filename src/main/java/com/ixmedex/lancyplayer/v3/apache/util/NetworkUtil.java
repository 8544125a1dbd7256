/*
 * Static network checks: whether an active connection exists, and the first IPv4 address the
 * device holds outside loopback.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null info, which reads as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * The box's own IPv4 address, loopback left out; null when it has none.
	 */
	public static String getLocalIp() {
		try {
			// Interfaces and addresses are walked in the order the system lists them. The first
			// non-loopback IPv4 address wins, even when several interfaces are up.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when nothing matched or when an exception was caught.
		return null;
	}
}
