/*
 * Starts installing the dialog's package from its APK file when the dialog's positive button is
 * pressed.
 */
package com.ixvivel.offers;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
	InstallClickListener(InstalledFileDialog dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.installPackage(parent.packageItem, parent.apkFile);
	}

	final InstalledFileDialog parent;
}
