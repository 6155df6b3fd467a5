/*
 * Listener for the first update check. Result 0 refreshes the red dot through checkUpdateTag,
 * result 2 calls retryUpdateCheck once, and any other result does nothing.
 */
package com.zallenex.deepuninstaller;

import com.ixvivel.UpdateListener;

/**
 * 启动时的检查更新：有新版本时刷新红点，网络失败时再查一次。
 */
final class UpdateCheckCallback implements UpdateListener {
	final DeepUninstallerActivity activity;

	UpdateCheckCallback(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		if (result == 0) {
			activity.checkUpdateTag();
		} else if (result == 2) {
			DeepUninstallerActivity.retryUpdateCheck(activity);
		}
	}
}
