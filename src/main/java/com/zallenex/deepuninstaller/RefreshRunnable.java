/*
 * Wraps the activity's static update check as a Runnable that holds the activity it acts on, so it
 * can be passed wherever a Runnable is accepted.
 */
package com.zallenex.deepuninstaller;

/**
 * Runs DeepUninstallerActivity.checkForUpdate for the given activity.
 */
final class RefreshRunnable implements Runnable {
    final DeepUninstallerActivity activity;

    RefreshRunnable(DeepUninstallerActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeepUninstallerActivity.checkForUpdate(activity);
    }
}
