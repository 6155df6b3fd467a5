package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import com.yang.accelerator.R;

import java.util.ArrayList;

/**
 * The nine-entry menu of a movable user app: 0 uninstall, 1 batch mode (uninstall on page 1, move
 * on page 2), 2 move to the other storage, 3 backup, 4 open, 5 share the apk, 6 details, 7 Baidu
 * search, 8 cancel. It is also the Runnable run after the backup of entry 3.
 */
final class ItemMenuClickListener implements DialogInterface.OnClickListener, Runnable {
	final DeepUninstallerActivity activity;
	final AppInfo item;

	ItemMenuClickListener(DeepUninstallerActivity activity, AppInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ArrayList<AppInfo> temp = new ArrayList<AppInfo>();
		temp.add(item);
		switch (which) {
		case 0:
			if (!activity.checkDeviceAdmin(item)) {
				activity.confirmUninstallItems(temp, item.isSystem);
			}
			break;
		case 1:
			// enterBatchMode picks uninstall or move from the current page.
			activity.enterBatchMode();
			break;
		case 2:
			if (!item.onSdCard) {
				activity.confirmMove(item.label, temp);
			} else {
				activity.moveItems(temp);
			}
			break;
		case 3:
			DeepUninstallerActivity.backupApps(activity, temp, this);
			break;
		case 4:
			AppUtils.launchApp(activity, item.packageName);
			break;
		case 5:
			DeepUninstallerActivity.sendByBluetooth(activity, item.apkPath);
			break;
		case 6:
			AppUtils.showDetails(activity, item.packageName);
			break;
		case 7:
			activity.searchWeb(AppMarket.baidu, item.label);
			break;
		default:
			break;
		}
	}

	/** 备份完成 */
	@Override
	public final void run() {
		activity.showToast(R.string.backup_done);
	}
}
