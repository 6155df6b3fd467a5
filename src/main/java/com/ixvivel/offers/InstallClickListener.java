package com.ixvivel.offers;

import android.content.DialogInterface;

/**
 * Installs the dialog's package from its existing APK file when the positive button is pressed.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
	InstallClickListener(InstalledFileDialog par1) {
		parent = par1;
	}

	@Override
	public final void onClick(DialogInterface arg1, int arg2) {
		parent.activity.installPackage(parent.packageItem, parent.apkFile);
	}

	final InstalledFileDialog parent;
}
