/*
 * Handles the uninstall button in a system-app row: it reads the ListEntry from the view's tag
 * and, unless checkDeviceAdmin returns true, sends the app as a one-item list to
 * confirmUninstallItems.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

import java.util.ArrayList;

final class SystemAppClickListener implements View.OnClickListener {
	final SystemAppAdapter adapter;

	SystemAppClickListener(SystemAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View view) {
		ListEntry entry = (ListEntry) view.getTag();
		if (entry != null && !adapter.activity.checkDeviceAdmin((AppInfo) entry.info)) {
			ArrayList tmp = new ArrayList();
			tmp.add(entry.info);
			adapter.activity.confirmUninstallItems(tmp, ((AppInfo) entry.info).isSystem);
		}
	}
}
