package com.ixvivel.offers;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the existing APK file alone.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(InstalledFileDialog dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final InstalledFileDialog parent;
}
