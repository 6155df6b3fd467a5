/*
 * Runs on the main thread and turns scanner messages into adapter updates. Each per-file message
 * builds an ApkItem, classifies it against the installed package of the same name, and appends it
 * while updating the loading count. The other handled code hides the loading view and sorts by the
 * stored type.
 */
package com.zallenex.deepuninstaller.apk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.yang.accelerator.R;

// 处理扫描线程发来的消息
final class ScanHandler extends Handler {
	final ApkManagerActivity activity;

	ScanHandler(ApkManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Sorting uses the "type" preference, and a value outside 0 to 3 leaves items in arrival
		// order.
		case 1717504:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.adapter.resetPos();
			int type = activity.prefs.getInt("type", 0);
			if (type == 0) {
				activity.adapter.sort(ApkManagerActivity.statusComparator);
			} else if (type == 1) {
				activity.adapter.sort(ApkManagerActivity.nameComparator);
			} else if (type == 2) {
				activity.adapter.sort(ApkManagerActivity.sizeComparator);
			} else if (type == 3) {
				activity.adapter.sort(ApkManagerActivity.dateComparator);
			}
			activity.adapter.notifyDataSetChanged();
			if (DeepUninstallerActivity.apkManagerOpen) {
				activity.showToast(activity.getString(R.string.apk_loaded_progress, activity.adapter
						.getCount()));
			}
			break;
		case 1717503:
			if (activity.loadingLayout.getVisibility() != View.VISIBLE) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
			}
			// Each item starts as not installed with order 1, and a NameNotFoundException keeps
			// that default.
			ApkPackageInfo info = (ApkPackageInfo) message.obj;
			ApkItem item = new ApkItem(activity);
			item.info = info;
			item.installed = false;
			item.statusText = activity.getString(R.string.apk_not_installed);
			item.order = 1;
			try {
				// 获取对应包名的程序信息
				PackageInfo packageInfo = activity.getPackageManager()
						.getPackageInfo(info.packageName, 0);
				item.installed = true;
				// Compares the file's versionCode with the installed one: higher means a new
				// version (order 0), equal means installed (2), and lower means old (3). Example:
				// file 12 against installed 10 gives order 0, which statusComparator sorts first.
				if (info.versionCode > packageInfo.versionCode) {
					item.statusText = activity.getString(R.string.apk_new_version);
					item.order = 0;
				} else if (info.versionCode == packageInfo.versionCode) {
					item.statusText = activity.getString(R.string.apk_installed);
					item.order = 2;
				} else {
					item.statusText = activity.getString(R.string.apk_old_version);
					item.order = 3;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}

			activity.adapter.resetPos();
			// add only appends, so the list stays unsorted until the other message arrives.
			activity.adapter.add(item);
			activity.adapter.notifyDataSetChanged();

			activity.loadingText.setText(activity.getString(R.string.apk_loading_progress,
					activity.adapter.getCount()));
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
