package com.ixvivel.offers;

import android.content.DialogInterface;

/**
 * Deletes the dialog's existing APK file, so the next tap on the offer downloads it again.
 */
final class DeletePackageClickListener implements DialogInterface.OnClickListener {
	DeletePackageClickListener(InstalledFileDialog par1) {
		parent = par1;
	}

	@Override
	public final void onClick(DialogInterface arg1, int arg2) {
		parent.apkFile.delete();
	}

	final InstalledFileDialog parent;
}
