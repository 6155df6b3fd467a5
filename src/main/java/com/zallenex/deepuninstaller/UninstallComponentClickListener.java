/*
 * Dialog button handler that holds the device-admin component found for an app; a click passes
 * that component to openDeviceAdminSettings, so the user can deactivate it in system settings.
 */
package com.zallenex.deepuninstaller;

import android.content.ComponentName;
import android.content.DialogInterface;

/**
 * 已激活设备管理器的软件：打开系统设置取消激活。
 */
final class UninstallComponentClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;
	final ComponentName component;

	UninstallComponentClickListener(DeepUninstallerActivity activity, ComponentName component) {
		this.activity = activity;
		this.component = component;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeepUninstallerActivity.openDeviceAdminSettings(activity, component);
	}
}
