/*
 * Runs the action picked from the per-item menu on the item at activity.position: 0 installs it, 1
 * deletes the file and removes the row, and 2 searches the app name.
 */
package com.zallenex.deepuninstaller.apk;

import android.content.DialogInterface;

import com.zallenex.deepuninstaller.AppMarket;

import java.io.File;

final class ItemMenuListener implements DialogInterface.OnClickListener{

    final ApkManagerActivity activity;

    ItemMenuListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
	    case 0:
	        SystemUtils.installApk(activity.context, new File(activity.adapter.getItemAt(activity.position).info.path));
	        break;
	    case 1:
	        // As in batch delete, the row is removed whether or not File.delete succeeds, and
	        // getItemAt resolves the same filtered position again.
	        new File(activity.adapter.getItemAt(activity.position).info.path).delete();
	        activity.adapter.remove(activity.adapter.getItemAt(activity.position));
	        activity.adapter.notifyDataSetChanged();
	        // batchBar is refreshed because the removed item may have been checked.
	        ApkManagerActivity.batchBar.setCount(activity.getSelectedCount());
	        break;
	    case 2:
	        activity.searchWeb(AppMarket.baidu, activity.adapter.getItemAt(activity.position).info.appName);
	        break;
	    case 3:
            activity.searchWeb(AppMarket.google,  activity.adapter.getItemAt(activity.position).info.appName);
            break;
        default:
            break;
		}
    }
}
