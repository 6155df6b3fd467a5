package com.zallenex.deepuninstaller;

/**
 * Writes the log row of one root uninstall on the main thread. PackageChangeReceiver logs a
 * removed app that is still listed and then drops it from the lists, so a success is logged here
 * only while the app is still listed: one row per uninstall, whichever comes first.
 */
final class UninstallLogRunnable implements Runnable {
	final DeepUninstallerActivity activity;
	final AppInfo app;
	final boolean state;

	UninstallLogRunnable(DeepUninstallerActivity activity, AppInfo app, boolean state) {
		this.activity = activity;
		this.app = app;
		this.state = state;
	}

	/**
	 * Posts the log row and, when the app went, its removal from the lists (UiHandler 2).
	 */
	static void report(DeepUninstallerActivity activity, AppInfo app, boolean state) {
		activity.handler.post(new UninstallLogRunnable(activity, app, state));
		if (state) {
			activity.handler.obtainMessage(2, app.packageName).sendToTarget();
		}
	}

	@Override
	public final void run() {
		ListEntry entry = new ListEntry(app);
		if (!state || activity.userItems.contains(entry) || activity.systemItems.contains(entry)) {
			DeepUninstallerApp.getInstance().getLogHelper().addLog(app, state);
		}
	}
}
