/*
 * Dialog button handler that passes the tap to the activity's createShortcut; the dialog and the
 * button index are not used.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

/**
 * 创建桌面快捷方式。
 */
final class CreateShortcutClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	CreateShortcutClickListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.createShortcut();
	}
}
