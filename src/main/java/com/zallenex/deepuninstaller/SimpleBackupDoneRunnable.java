/*
 * Completion callback that SimpleAppActionListener passes to backupApps. When run, it shows the
 * backup-done toast on that listener's activity.
 */
package com.zallenex.deepuninstaller;

import com.yang.accelerator.R;

final class SimpleBackupDoneRunnable implements Runnable {
    final SimpleAppActionListener listener;

    SimpleBackupDoneRunnable(SimpleAppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showToast(R.string.backup_done);
    }
}
