package com.zallenex.deepuninstaller;

/**
 * Root shell of the app: shell runs each command through su (the one named by the system property
 * deepuninstaller.su, "su" by default).
 */
public final class ShellHost {
	public final ShellCommand shell = new ShellCommand(this, System.getProperty("deepuninstaller.su", "su"));
	/** 只检查一次，丢弃本对象才会重新检查 */
	private Boolean rooted;

	/**
	 * True when `id` run through su reports uid=0.
	 */
	public final boolean isRooted() {
		if (rooted == null) {
			CommandResult result = shell.run("id");
			rooted = result.stdout != null && result.stdout.contains("uid=0");
		}
		return rooted;
	}
}
