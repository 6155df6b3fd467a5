package com.zallenex.deepuninstaller.apk;

import android.graphics.drawable.Drawable;

/**
 * What ApkScanner reads from one .apk file; sent to ScanHandler as message.obj.
 */
final class ApkPackageInfo {
	String appName;
	String versionName;
	int versionCode;
	String packageName;
	// 文件大小（字节）
	long size;
	Drawable icon;
	// 文件的绝对路径
	String path;
	// 文件修改时间，格式 yyyy-MM-dd HH:mm
	String modifiedDate;
}
