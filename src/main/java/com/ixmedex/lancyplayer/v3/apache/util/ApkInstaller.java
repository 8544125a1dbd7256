/*
 * Small device helpers for the update flow: the installed version code, the wired MAC address and
 * a hand-off of a downloaded package to the system installer. Each method stands alone, and the
 * two readers return a fallback instead of throwing.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.NetworkInterface;

public class ApkInstaller {

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		try {
			// The flags value 0 asks only for basic package info, which is enough for versionCode.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The wired MAC (eth0) as "xx:xx:xx:xx:xx:xx", or null when it can't be read.
	 */
	public static String getMacAddress() {
		try {
			NetworkInterface eth0 = NetworkInterface.getByName("eth0");
			// A box without an eth0 interface, or an interface with no hardware address, both end
			// in null.
			byte[] mac = eth0 == null ? null : eth0.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder builder = new StringBuilder();
			for (byte b : mac) {
				if (builder.length() > 0) {
					builder.append(':');
				}
				// Formatter treats a negative byte as unsigned, so -1 prints "ff" and 10 prints
				// "0a".
				builder.append(String.format("%02x", b));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 调用系统安装器安装apk */
	public static void install(Context context, Uri apkUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type routes the intent to the system package installer.
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		// The context may not be an activity, so a new task is required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
