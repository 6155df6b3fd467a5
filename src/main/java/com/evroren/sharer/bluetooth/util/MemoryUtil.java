/*
 * Static memory helpers: the total comes from the kernel's /proc/meminfo file, and the available
 * amount comes from ActivityManager.
 */
package com.evroren.sharer.bluetooth.util;

import android.app.ActivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 内存相关工具类
 */
public final class MemoryUtil {

	public static int MODE_ON = 1;
	public static int MODE_OFF = 0;
	private static int[] intCache = null;
	private static Object cachedObject = null;
	private static Method cachedMethod = null;

	/**
	 * Reads only the first line of /proc/meminfo, normally "MemTotal: N kB". The value N in kB is
	 * multiplied by 1024 to give bytes; for example, 2048000 gives 2097152000. Returns 0 if
	 * reading fails with IOException.
	 */
	static public long readTotalMemory() {
		long memory = 0;
		String meminfo_path = "/proc/meminfo";
		String firstLine = null;
		try {
			FileReader fr = new FileReader(meminfo_path);
			BufferedReader br = new BufferedReader(fr, 8192);
			firstLine = br.readLine();
			String memorys[] = firstLine.split("\\s+");
			for (String val : memorys) {
				// Logs each whitespace-separated token, using the whole first line as the log tag.
				Log.i(firstLine, val + "\t");
			}
			memory = Long.valueOf(memorys[1]).longValue() * 1024;
			br.close();
		} catch (IOException e) {
		}
		return memory;
	}

	/**
	 * availMem is reported in bytes.
	 */
	static public long getAvailableMemory(ActivityManager acm) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		acm.getMemoryInfo(info);
		return info.availMem;
	}

}
