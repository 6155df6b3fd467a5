/*
 * Applies messages posted to this Handler to the BackupActivity's progress dialog, chosen by
 * msg.what: 0 dismisses it and shows msg.obj as a message if it is non-null, 1 sets the dialog
 * text, 2 advances the progress, and 3 dismisses it and builds a recover_success dialog showing
 * the text. Other codes do nothing, and each branch checks progressDialog for null.
 */
package com.zallenex.deepuninstaller;

import android.os.Handler;
import android.os.Message;

import com.yang.accelerator.R;

final class BackupHandler extends Handler {
	final BackupActivity activity;

	BackupHandler(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	 public final void handleMessage(final Message msg) {
		if (msg.what == 0) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (msg.obj != null) activity.showMessage((String) msg.obj);

		} else if (msg.what == 1) {
			if (activity.progressDialog != null)
				activity.progressDialog.setMessage((String) msg.obj);

		} else if (msg.what == 2) {
			if (activity.progressDialog != null)
				activity.progressDialog.incrementProgress();

		} else if (msg.what == 3) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setTitle(R.string.recover_success);
			builder.setMessage((String) msg.obj);
			builder.setPositiveButton(R.string.dialog_confirm, null);
			builder.create();
		}
	}
}
