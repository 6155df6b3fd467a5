// Stand-in for the root helper library: runs its commands through the app's own root shell
// (com.zallenex.deepuninstaller.ShellHost, the su named by system property deepuninstaller.su).
package com.shell.root;

import android.content.Context;

import com.zallenex.deepuninstaller.ShellHost;

public final class RootCommander {
	public static RootCommander getInstance(Context context) {
		return new RootCommander();
	}

	/** "delete" uninstalls the package with pm; any other command is unknown and fails. */
	public boolean runCommand(String command, String packageName) {
		if (!"delete".equals(command))
			return false;
		return new ShellHost().shell.run("pm uninstall " + packageName).isSuccess();
	}
}
