package com.zallenex.deepuninstaller;

/**
 * Reloads the app lists on the main thread, as onResume does when needsRefresh is set.
 */
final class AppsRescanRunnable implements Runnable {
	final DeepUninstallerActivity activity;

	AppsRescanRunnable(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new InstalledAppsLoadTask(activity).execute(new Void[0]);
	}
}
