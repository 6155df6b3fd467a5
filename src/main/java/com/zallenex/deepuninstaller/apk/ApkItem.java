package com.zallenex.deepuninstaller.apk;

/**
 * One row of the APK list. ScanHandler fills it from an ApkPackageInfo and the installed package.
 */
final class ApkItem {
	final ApkManagerActivity activity;
	ApkPackageInfo info;
	// 是否已安装该包名的程序
	boolean installed;
	// 安装状态文字，ApkListAdapter 按它选颜色
	String statusText;
	// 状态排序值：0 新版本, 1 未安装, 2 已安装, 3 旧版本
	int order;
	// 批量删除时是否勾选
	boolean checked = false;

	ApkItem(ApkManagerActivity activity) {
		this.activity = activity;
	}
}
