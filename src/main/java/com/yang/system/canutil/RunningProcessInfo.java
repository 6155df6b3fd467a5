/*
 * Data holder for one running service, filled by RunningServiceMonitor: app icon, label, class
 * name, package, pid, process name and an Intent naming the service's component. Only the package
 * name and the intent can be read back, and stopOtherServices uses them to skip a package and to
 * stop the service.
 */
package com.yang.system.canutil;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class RunningProcessInfo {
	private Drawable icon;
	private String label;
	private String className;
	private String packageName;
	private int pid;
	private Intent intent;
	private String processName;

	public final String getPackageName() {
		return packageName;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final void setIntent(Intent intent) {
		this.intent = intent;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final Intent getIntent() {
		return intent;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setProcessName(String processName) {
		this.processName = processName;
	}
}
