package com.zallenex.deepuninstaller;

import java.util.List;

/**
 * Backs up each app with one progress step each, closes the progress dialog, then runs then on
 * the main thread.
 */
final class BackupRunnable implements Runnable {
	final DeepUninstallerActivity activity;
	final List list;
	final Runnable then;

	BackupRunnable(DeepUninstallerActivity activity, List list, Runnable then) {
		this.activity = activity;
		this.list = list;
		this.then = then;
	}

	@Override
	public final void run() {
		for (Object app : list) {
			DeepUninstallerApp.getInstance().backupApp((AppInfo) app);
			activity.handler.sendEmptyMessage(0);
		}
		activity.handler.sendEmptyMessage(1);
		activity.handler.post(then);
	}
}
