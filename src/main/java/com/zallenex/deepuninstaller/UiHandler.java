/*
 * Runs on the thread of its looper and touches progressDialog and the lists, so workers send
 * messages here rather than changing views themselves. Messages with any other what value are
 * ignored.
 */
package com.zallenex.deepuninstaller;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程一端：卸载、搬家、备份的工作线程通过 activity.handler 发来的消息。
 * 0 进度加一；1 关闭进度框，obj 为 String 时弹出提示；2 obj 为包名，从各列表中移除。
 */
final class UiHandler extends Handler {
	final DeepUninstallerActivity activity;

	UiHandler(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.progressDialog.incrementProgress();
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
			// A null obj closes the dialog without showing a toast.
			if (msg.obj != null) activity.showToast((String) msg.obj);
		} else if (msg.what == 2) {
			DeepUninstallerActivity.removePackage(activity, (String) msg.obj);
		}
	}
}
