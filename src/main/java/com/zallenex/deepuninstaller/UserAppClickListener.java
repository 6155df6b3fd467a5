package com.zallenex.deepuninstaller;

import android.view.View;

import java.util.ArrayList;

final class UserAppClickListener implements View.OnClickListener {
	final UserAppAdapter adapter;

	UserAppClickListener(UserAppAdapter a) {
		adapter = a;
	}

	@Override
	public final void onClick(final View view) {
		// The tag is the entry; blocked apps are ignored, and others go to confirmUninstallItems as a
		// one-item list.
		ListEntry entry = (ListEntry) view.getTag();

		if (entry != null && !adapter.activity.checkDeviceAdmin((AppInfo) entry.info)) {
			ArrayList tmp = new ArrayList();
			tmp.add(entry.info);
			adapter.activity.confirmUninstallItems(tmp, ((AppInfo) entry.info).isSystem);
		}
	}
}
