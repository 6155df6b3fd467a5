/*
 * Holds one installed app's fields for the lists, filled in by AppUtils.buildAppInfo. Identity
 * rests on packageName alone, so equals and hashCode agree. Two records for the same package count
 * as one in sets, in map keys and in list lookups such as remove or indexOf.
 */
package com.zallenex.deepuninstaller;

import android.graphics.drawable.Drawable;

/**
 * One installed application as the lists show it. Two entries are equal when their package names
 * are.
 */
public class AppInfo {
	public String label;
	public String packageName;
	public String versionName;
	public Drawable icon;
	public boolean isSystem;
	public boolean onSdCard;
	public boolean movable;
	public String apkPath;
	public long apkSize;
	public long installTime;
	public long lastModified;
	public int flags;
	/** 白名单标记 */
	private boolean whitelisted;
	private byte[] iconData;

	public AppInfo() {
	}

	public AppInfo(String packageName) {
		this.packageName = packageName;
	}

	public boolean isWhitelisted() {
		return whitelisted;
	}

	public void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	public void setIconData(byte[] iconData) {
		this.iconData = iconData;
	}

	@Override
	public boolean equals(Object other) {
		// With a null packageName the record equals nothing, not even itself, while hashCode gives
		// 0 for it.
		return other instanceof AppInfo && packageName != null
				&& packageName.equals(((AppInfo) other).packageName);
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}
}
