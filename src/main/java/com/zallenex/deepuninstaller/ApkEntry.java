package com.zallenex.deepuninstaller;

import android.graphics.drawable.Drawable;

/**
 * Label and icon of one package, as ApkCache keeps them.
 */
public final class ApkEntry {
	public String appName;
	public String packageName;
	public Drawable icon;
}
