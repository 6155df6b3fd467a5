/*
 * Dialog button handler that asks the activity to run its root how-to search, whichever button was
 * pressed.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

/**
 * root 失败对话框的 "root 教程"：搜索本机型的 root 方法。
 */
final class ListReloadClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;

	ListReloadClickListener(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.searchRootHowto();
	}
}
