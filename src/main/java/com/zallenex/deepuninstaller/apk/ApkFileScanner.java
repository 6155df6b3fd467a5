/*
 * Recursively walks a directory on the calling thread and passes each file that ExtensionFilter
 * accepts to onFileFound. Subclasses also supply onScanFinished, which ScanThread calls after
 * clearing scanning.
 */
package com.zallenex.deepuninstaller.apk;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;

import java.io.File;

public abstract class ApkFileScanner {

	public boolean scanning = false;

	final void scanDirectory(File file, String extension) {
		// Stops descending once apkManagerOpen is cleared by the activity's onDestroy.
		if (DeepUninstallerActivity.apkManagerOpen) {
			File[] files = file.listFiles(new ExtensionFilter(this, extension));
			if (files != null) {
				for (File child : files) {
					if (child.isDirectory()) {
						// 按路径中 "/" 的个数限制递归深度
						char pathChars[] = child.getPath().toCharArray();
						int depth = 0;
						for (int i = 0; i < pathChars.length;) {
							if (pathChars[i] == '/') {
								depth++;
							}
							i++;
						}

						// A child such as /mnt/sdcard/a/b has 4 slashes and is entered. A
						// directory whose path has 7 or more slashes is still listed, but its
						// contents are never scanned.
						if (depth < 7) {
							scanDirectory(child, extension);
						}
					} else {
						this.onFileFound(child);
					}
				}

			}
		}
	}

	public abstract void onScanFinished();

	public abstract void onFileFound(File file);
}
