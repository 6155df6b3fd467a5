package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.List;

/**
 * Starts the system uninstaller for each app. It is also the Runnable that
 * BackupAndUninstallClickListener runs once the backup is done.
 */
final class UninstallListClickListener implements DialogInterface.OnClickListener, Runnable {
	final DeepUninstallerActivity activity;
	final List<AppInfo> list;

	UninstallListClickListener(DeepUninstallerActivity activity, List<AppInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		run();
	}

	@Override
	public final void run() {
		for (AppInfo info : list) {
			AppUtils.uninstallPackage(activity, info.packageName);
		}
	}
}
