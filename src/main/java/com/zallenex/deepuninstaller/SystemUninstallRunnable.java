package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

import java.util.List;

/**
 * Root uninstall of system apps through uninstallSystemApp, one progress step each; the dialog
 * closes with the overall outcome.
 */
final class SystemUninstallRunnable implements Runnable {
	final DeepUninstallerActivity activity;
	final List list;

	SystemUninstallRunnable(DeepUninstallerActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void run() {
		boolean success = true;
		for (Object o : list) {
			AppInfo app = (AppInfo) o;
			boolean state = DeepUninstallerActivity.uninstallSystemApp(activity, app);
			UninstallLogRunnable.report(activity, app, state);
			success &= state;
			activity.handler.sendEmptyMessage(0);
		}
		activity.handler.obtainMessage(1, activity.getString(success ? R.string.uninstall_success : R.string.uninstall_fail)).sendToTarget();
	}
}
