package com.zallenex.deepuninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One backed-up apk in the backup folder. The label, version and icon come from the apk itself;
 * an apk that cannot be read shows its file name.
 */
final class BackupItem {
	final File file;
	String label;
	String versionName = "";
	Drawable icon;
	boolean selected;

	BackupItem(PackageManager pm, File file) {
		this.file = file;
		this.label = file.getName();
		PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
		if (info != null) {
			// The archive's paths must be set before its label and icon can be loaded.
			info.applicationInfo.sourceDir = file.getPath();
			info.applicationInfo.publicSourceDir = file.getPath();
			label = info.applicationInfo.loadLabel(pm).toString();
			versionName = info.versionName;
			icon = info.applicationInfo.loadIcon(pm);
		}
	}
}
