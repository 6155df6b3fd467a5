package com.ixvivel.offers;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the existing APK file alone.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(InstalledFileDialog par1) {
		parent = par1;
	}

	@Override
	public final void onClick(DialogInterface arg1, int arg2) {
		arg1.dismiss();
	}

	final InstalledFileDialog parent;
}
