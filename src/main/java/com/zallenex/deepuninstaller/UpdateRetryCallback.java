/*
 * Listener for the retry. Only result 0 refreshes the dot; unlike UpdateCheckCallback, it does not
 * call retryUpdateCheck on result 2.
 */
package com.zallenex.deepuninstaller;

import com.ixvivel.UpdateListener;

/**
 * 检查更新的重试：有新版本时刷新红点。
 */
final class UpdateRetryCallback implements UpdateListener {
	final DeepUninstallerActivity activity;

	UpdateRetryCallback(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		if (result == 0) {
			activity.checkUpdateTag();
		}
	}
}
