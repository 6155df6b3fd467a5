/*
 * Static helpers that read total memory from /proc/meminfo, read available memory from
 * ActivityManager, and launch the package installer for an APK file.
 */
package com.zallenex.deepuninstaller.apk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class SystemUtils{
	private static int[] cachedArray = null;
	private static Object cachedObject = null;
	private static Method cachedMethod = null;
	public static int MODE_DEFAULT = 0;
	public static int MODE_ALT = 1;

	/**
	 * Reads only the first line of /proc/meminfo and takes its second whitespace-separated token
	 * as kilobytes. Example: "MemTotal: 2048000 kB" gives 2048000 * 1024L = 2097152000 bytes. An
	 * IOException returns 0.
	 */
	public static long readTotalMemory() {
		try {
			FileReader fileread = new FileReader("/proc/meminfo");
			BufferedReader myBuff = new BufferedReader(fileread, 8192);
			String meminfo = myBuff.readLine();
			String numberString = meminfo.split("\\s+")[1];
			for (String number : meminfo.split("\\s+")) {
				Log.i(meminfo, number + "\t");
			}
			myBuff.close();
			return Integer.valueOf(numberString).intValue() * 1024L;
		} catch (IOException e) {
		}
		return 0;
	}

	public static long getAvailableMemory(ActivityManager am) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	public static void installApk(Context context, File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent("android.intent.action.VIEW");
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer, and the
		// package-archive MIME type routes the file URI to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
