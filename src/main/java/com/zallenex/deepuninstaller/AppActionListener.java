/*
 * Handles a tap in the per-app action list for one AppInfo. It dismisses the dialog, then acts on
 * the tapped index: 0 backs the app up, 1 launches it, 2 opens its details, and 3 to 6 run a web
 * search by package name or label. Any other index only dismisses.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.ArrayList;

final class AppActionListener implements android.content.DialogInterface.OnClickListener {
	final AppInfo item;
	final DeepUninstallerActivity activity;

	AppActionListener(DeepUninstallerActivity activity, AppInfo item) {

		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		switch (which) {
		case 0:
			// backupApps takes a list, so the single app goes into a one-element list, and the
			// runnable shows the done toast afterwards.
			ArrayList temp = new ArrayList();
			temp.add(item);
			DeepUninstallerActivity.backupApps(activity, temp, new BackupDoneRunnable(this));
			break;
		case 1:
			AppUtils.launchApp(activity, item.packageName);
			break;
		case 2:
			AppUtils.showDetails(activity, this.item.packageName);
			break;
		case 3:
			activity.searchWeb(AppMarket.baidu, item.packageName);
			break;
		case 4:
			activity.searchWeb(AppMarket.baidu, item.label);
			break;
		case 5:
			activity.searchWeb(AppMarket.google, item.packageName);
			break;
		case 6:
			activity.searchWeb(AppMarket.google, item.label);
			break;
		
		
		default:
			break;
		}

	}
}
