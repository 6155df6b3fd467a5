/*
 * Dialog button handler that closes the activity it was built with by calling finish, whichever
 * button was pressed.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

/**
 * 退出确认：关闭主界面。
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	FinishClickListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
