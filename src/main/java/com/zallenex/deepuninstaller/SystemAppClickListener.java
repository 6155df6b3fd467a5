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
		// The tag is the ListEntry set in getView; uninstall runs only if the activity does not
		// block this app.
		ListEntry ir = (ListEntry) view.getTag();
		if (ir != null && !adapter.activity.checkDeviceAdmin((AppInfo) ir.info)) {
			ArrayList tmp = new ArrayList();
			tmp.add(ir.info);
			adapter.activity.confirmUninstallItems(tmp, ((AppInfo) ir.info).isSystem);
		}
	}
}
