/*
 * Dialog button handler bound to one BackupItem: any button click asks the BackupActivity to
 * delete that item, since the which argument is never read.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener {
	final BackupActivity activity;
	final BackupItem item;

	BackupConfirmListener(BackupActivity activity, BackupItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.deleteBackup(item);
	}
}
