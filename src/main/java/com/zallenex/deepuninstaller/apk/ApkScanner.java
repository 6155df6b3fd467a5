/*
 * Turns each file that ApkFileScanner reports into an ApkPackageInfo and posts it to the handler
 * as what 1717503; once onScanFinished is called, it posts 1717504. Version, size, path and date
 * come from each file. Label and icon come from the package's ApkCache entry when there is one, so
 * a second file of the same package reuses the label and icon stored for the first.
 */
package com.zallenex.deepuninstaller.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zallenex.deepuninstaller.ApkCache;
import com.zallenex.deepuninstaller.ApkEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads each .apk found and sends it to the handler as 1717503; 1717504 when the scan ends.
 * Label and icon are read from the archive only for a package not yet in ApkCache.
 */
final class ApkScanner extends ApkFileScanner {
	final ApkManagerActivity activity;
	final Handler handler;
	private ApkCache cache;

	ApkScanner(ApkManagerActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.cache = new ApkCache(activity);
	}

	@Override
	public final void onFileFound(File file) {
		PackageManager pm = activity.getPackageManager();
		String path = file.getAbsolutePath();
		// Flags 0 asks for no extra package data; a null result means the file could not be parsed
		// as a package.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
		// 无法解析的文件不是有效的安装包，跳过
		if (packageInfo == null) {
			return;
		}
		ApkPackageInfo info = new ApkPackageInfo();
		info.packageName = packageInfo.packageName;
		info.versionName = packageInfo.versionName;
		info.versionCode = packageInfo.versionCode;
		info.size = file.length();
		info.path = path;
		// A new formatter is made for each file, and lastModified is shown in local time to the
		// minute, which DateComparator depends on.
		info.modifiedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file.lastModified()));
		// Lookup is by package name only, so two versions of one package share a single cache
		// entry.
		ApkEntry entry = cache.getEntry(info.packageName);
		if (entry == null) {
			// 资源从安装包文件本身读取
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Pointing both source paths at the archive lets PackageManager load the label and
			// icon resources from this file instead of from an installed copy.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			info.appName = pm.getApplicationLabel(appInfo).toString();
			info.icon = pm.getApplicationIcon(appInfo);
			// The entry is added only on a cache miss, so later files of the same package take the
			// branch below.
			cache.addEntry(info.packageName, info.icon, info.appName);
		} else {
			info.appName = entry.appName;
			info.icon = entry.icon;
		}
		// The message is obtained from the handler itself, so obj reaches the thread that runs the
		// handler's looper.
		handler.sendMessage(handler.obtainMessage(1717503, info));
	}

	@Override
	public final void onScanFinished() {
		handler.sendEmptyMessage(1717504);
	}
}
