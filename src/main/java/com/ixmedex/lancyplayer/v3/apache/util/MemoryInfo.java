/*
 * Reads total RAM from the first line of /proc/meminfo and rounds it up to one of six megabyte
 * buckets, from 256 to 8192.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryInfo {

	/** const */
	public static final int MEMORY_256M = 256;
	public static final int MEMORY_512M = 512;
	public static final int MEMORY_1G = 1024;
	public static final int MEMORY_2G = 2048;
	public static final int MEMORY_4G = 4096;
	public static final int MEMORY_8G = 8192;

	/* 获取系统内存 */
	public static int getMemoryClass() {
		int mem = 0;
		RandomAccessFile reader = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			// The first line splits on whitespace into a label, a number and a unit, so field 1 is
			// the count in kB.
			String[] valueList = reader.readLine().split("\\s+");
			// Integer division converts kB to MB: 3882000 kB gives 3791 MB, which falls in the
			// 4096 bucket.
			mem = Integer.parseInt(valueList[1]) / 1024;
			if (mem <= MEMORY_256M) {
				mem = MEMORY_256M;
			} else if (mem <= MEMORY_512M) {
				mem = MEMORY_512M;
			} else if (mem <= MEMORY_1G) {
				mem = MEMORY_1G;
			} else if (mem <= MEMORY_2G) {
				mem = MEMORY_2G;
			} else if (mem <= MEMORY_4G) {
				mem = MEMORY_4G;
			} else {
				// Any amount above 4096 MB reports 8192, even when it exceeds 8 GB.
				mem = MEMORY_8G;
			}
			DebugLog.logWithTag("SystemUtils", "______________memory = " + mem);
		} catch (IOException e) {
			e.printStackTrace();
			// 0 means the file could not be read. A number that fails to parse, or an empty file,
			// throws an unchecked exception that is not caught here.
			mem = 0;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return mem;
	}
}
