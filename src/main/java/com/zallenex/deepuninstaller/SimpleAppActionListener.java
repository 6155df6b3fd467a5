/*
 * Dispatches a tap in a shorter per-app action list; the dialog is dismissed first. Index 0 backs
 * the app up, 1 launches it, 2 opens its details, and 3 and 4 search through AppMarket.baidu by
 * package name or label. Any other index only dismisses.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.ArrayList;

final class SimpleAppActionListener implements android.content.DialogInterface.OnClickListener {
    final AppInfo item;
    final DeepUninstallerActivity activity;

    SimpleAppActionListener(DeepUninstallerActivity activity, AppInfo item) {

        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        switch (which) {
        case 0:
            // backupApps takes a list, so the one app goes into a list; SimpleBackupDoneRunnable
            // shows the done toast afterwards.
            ArrayList temp = new ArrayList();
            temp.add(item);
            DeepUninstallerActivity.backupApps(activity, temp, new SimpleBackupDoneRunnable(this));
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
        
        default:
            break;
        }

    }
}
