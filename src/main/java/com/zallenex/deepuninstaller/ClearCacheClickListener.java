/*
 * Retries root access from the root-failure dialog. It either marks the app lists for a rescan or
 * shows the retry dialog again.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

/**
 * root 失败对话框的 "重试"：丢掉旧的 shell，重新检测 root；成功时下次回到界面重新扫描，
 * 否则提示再试的办法。
 */
final class ClearCacheClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	ClearCacheClickListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.rootHelper = null;
		if (activity.ensureRootHelper().isRooted()) {
			DeepUninstallerActivity.markNeedsRefresh(activity);
		} else {
			// A failed retry reopens the same dialog, so the user can try again.
			DeepUninstallerActivity.showRootRetryDialog(activity);
		}
	}
}
