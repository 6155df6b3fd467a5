package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

import java.util.List;

/**
 * Silent root uninstall of user apps: backs each one up first when auto backup is on, then runs
 * pm uninstall through the shell, one progress step each; the dialog closes with the overall
 * outcome.
 */
final class UserUninstallRunnable implements Runnable {
	final DeepUninstallerActivity activity;
	final List list;

	UserUninstallRunnable(DeepUninstallerActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void run() {
		boolean success = true;
		for (Object o : list) {
			AppInfo app = (AppInfo) o;
			if (activity.prefs.isAutoBackUp()) {
				DeepUninstallerApp.getInstance().backupApp(app);
			}
			boolean state = activity.rootHelper.shell.run("pm uninstall " + app.packageName).isSuccess();
			UninstallLogRunnable.report(activity, app, state);
			success &= state;
			activity.handler.sendEmptyMessage(0);
		}
		activity.handler.obtainMessage(1, activity.getString(success ? R.string.uninstall_success : R.string.uninstall_fail)).sendToTarget();
	}
}
