package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

import java.util.List;

/**
 * Installs each checked backup through the root shell and reports to BackupHandler: 1 the app
 * being restored, 2 one step, then 3 with the restored names, or 0 with the failed ones.
 */
final class RestoreRunnable implements Runnable {
	final BackupActivity activity;
	final List<BackupItem> list;
	final ShellHost host;

	RestoreRunnable(BackupActivity activity, List<BackupItem> list, ShellHost host) {
		this.activity = activity;
		this.list = list;
		this.host = host;
	}

	@Override
	public final void run() {
		StringBuilder done = new StringBuilder();
		StringBuilder failed = new StringBuilder();
		for (BackupItem item : list) {
			activity.handler.obtainMessage(1, item.label).sendToTarget();
			String name = item.file.getName().replace(".apk", "");
			StringBuilder names = host.shell.installApk(false, item.file.getPath(), name).isSuccess() ? done : failed;
			if (names.length() > 0) names.append(",");
			names.append(item.label);
			activity.handler.sendEmptyMessage(2);
		}
		if (failed.length() == 0) {
			activity.handler.obtainMessage(3, done.toString()).sendToTarget();
		} else {
			activity.handler.obtainMessage(0, activity.getString(R.string.recover_fail, failed.toString())).sendToTarget();
		}
	}
}
