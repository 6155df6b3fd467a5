package com.zallenex.deepuninstaller.apk;

import android.content.DialogInterface;

/**
 * Stores the chosen order as "type" (0 status, 1 name, 2 size, 3 date, as in ScanHandler) and
 * re-sorts the list.
 */
final class SortClickListener implements DialogInterface.OnClickListener {
	final ApkManagerActivity activity;

	SortClickListener(ApkManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.prefEditor.putInt("type", which);
		activity.prefEditor.commit();
		if (which == 0) {
			activity.adapter.sort(ApkManagerActivity.statusComparator);
		} else if (which == 1) {
			activity.adapter.sort(ApkManagerActivity.nameComparator);
		} else if (which == 2) {
			activity.adapter.sort(ApkManagerActivity.sizeComparator);
		} else if (which == 3) {
			activity.adapter.sort(ApkManagerActivity.dateComparator);
		}
		// setNotifyOnChange(false) is in force, so the list is redrawn here.
		activity.adapter.notifyDataSetChanged();
	}
}
