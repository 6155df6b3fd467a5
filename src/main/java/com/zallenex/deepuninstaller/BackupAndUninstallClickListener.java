package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.List;

/**
 * Backs the apps up first; the system uninstaller for each starts after the backup.
 */
final class BackupAndUninstallClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;
	final List<AppInfo> list;

	BackupAndUninstallClickListener(DeepUninstallerActivity activity, List<AppInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeepUninstallerActivity.backupApps(activity, list, new UninstallListClickListener(activity, list));
	}
}
