package com.zallenex.deepuninstaller.apk;

import android.content.DialogInterface;

/**
 * Negative button of the batch-delete confirmation: nothing is deleted and the checks stay.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final ApkManagerActivity activity;

	CancelClickListener(ApkManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
