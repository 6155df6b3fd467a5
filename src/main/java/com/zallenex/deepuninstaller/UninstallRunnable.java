package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.List;

/**
 * The confirm button of the root uninstall dialogs: hands the chosen apps to startRootUninstall,
 * which picks the system or the user worker by isSystem.
 */
final class UninstallRunnable implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;
	final List list;
	final boolean isSystem;

	UninstallRunnable(DeepUninstallerActivity activity, List list, boolean isSystem) {
		this.activity = activity;
		this.list = list;
		this.isSystem = isSystem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeepUninstallerActivity.startRootUninstall(activity, list, isSystem);
	}
}
