/*
 * Completion callback that AppActionListener hands to backupApps. When run, it shows the
 * backup-done toast through the listener's activity.
 */
package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

final class BackupDoneRunnable implements Runnable {
    final AppActionListener listener;

    BackupDoneRunnable(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showToast(R.string.backup_done);
    }
}
