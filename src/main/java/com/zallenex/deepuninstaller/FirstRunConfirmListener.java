/*
 * Positive-button handler of the first-run dialog: it ignores the dialog and button and goes
 * straight on to the activity's static shortcut dialog.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

/**
 * 首次运行对话框的确定：接着询问是否创建桌面快捷方式。
 */
final class FirstRunConfirmListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	FirstRunConfirmListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeepUninstallerActivity.showShortcutDialog(activity);
	}
}
