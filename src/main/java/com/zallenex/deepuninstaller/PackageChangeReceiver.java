/*
 * Keeps the main lists in step with package broadcasts. ADDED and the custom reinstallSystemApp
 * action both go to addPackage; REMOVED always ends in removePackage. Before that removal, a real
 * uninstall gets a success row in the uninstall log if its entry is in userItems or, failing that,
 * in systemItems.
 */
package com.zallenex.deepuninstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面运行时跟随软件的安装与卸载：新装的（或重装的系统软件）加入列表；卸载的若在列表中，
 * 先记一条卸载成功的日志，再从列表中移除。
 */
final class PackageChangeReceiver extends BroadcastReceiver {
	final DeepUninstallerActivity activity;

	PackageChangeReceiver(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The data URI has the form "package:<name>".
		String packageName = intent.getData().getEncodedSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				|| "reinstallSystemApp".equals(intent.getAction())) {
			DeepUninstallerActivity.addPackage(activity, packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			// A removal that is part of an update is no uninstall, so it is not logged.
			if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				// A fresh entry built from the package name alone serves as the search key for
				// indexOf in both lists.
				ListEntry entry = new ListEntry(new AppInfo(packageName));
				int index = activity.userItems.indexOf(entry);
				// The user list is searched first, so a package found there is logged from its
				// user entry and the system list is not checked.
				if (index != -1) {
					DeepUninstallerApp.getInstance().getLogHelper().addLog((AppInfo) activity.userItems.get(index).info, true);
				} else if ((index = activity.systemItems.indexOf(entry)) != -1) {
					DeepUninstallerApp.getInstance().getLogHelper().addLog((AppInfo) activity.systemItems.get(index).info, true);
				}
			}
			// This also runs for a replacing removal, so an updated package leaves the lists until
			// the following ADDED broadcast passes it to addPackage.
			DeepUninstallerActivity.removePackage(activity, packageName);
		}
	}
}
