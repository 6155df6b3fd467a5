package com.ixvivel.offers;

import android.content.DialogInterface;

/**
 * Deletes the dialog's existing APK file, so the next tap on the offer downloads it again.
 */
final class DeletePackageClickListener implements DialogInterface.OnClickListener {
	DeletePackageClickListener(InstalledFileDialog dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.apkFile.delete();
	}

	final InstalledFileDialog parent;
}
