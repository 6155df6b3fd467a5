/*
 * Click handler that closes the given BackupActivity by calling finish on it when its view is
 * tapped.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

final class BackupCloseListener implements View.OnClickListener {
	final BackupActivity activity;

	BackupCloseListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
