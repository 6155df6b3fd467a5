/*
 * Dialog button handler that opens the system developer options screen through
 * Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, whichever button fired it.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 静默卸载需要 USB 调试：打开系统的开发者选项。
 */
final class SilentRemoveClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	SilentRemoveClickListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
	}
}
