package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

import java.util.List;

/**
 * Root move: reinstalls each app toward the other storage (phone apps to the SD card, SD apps back
 * to the phone), one progress step each, then the done or failed toast and a rescan.
 */
final class MoveAppsRunnable implements Runnable {
	final DeepUninstallerActivity activity;
	final List<AppInfo> list;

	MoveAppsRunnable(DeepUninstallerActivity activity, List<AppInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void run() {
		boolean success = true;
		for (AppInfo app : list) {
			if (!activity.rootHelper.shell.installApk(!app.onSdCard, app.apkPath, app.packageName).isSuccess()) {
				success = false;
			}
			activity.handler.sendEmptyMessage(0);
		}
		activity.handler.obtainMessage(1, activity.getString(success ? R.string.move_done : R.string.move_fail)).sendToTarget();
		activity.handler.post(new AppsRescanRunnable(activity));
	}
}
