package com.zallenex.deepuninstaller.apk;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;

import java.io.File;

/**
 * Recursive scan that passes each matching file to onFileFound. Run from ScanThread, so the
 * callbacks arrive off the main thread.
 */
public abstract class ApkFileScanner {

	public boolean scanning = false;

	final void scanDirectory(File file, String extension) {
		// Stops descending once apkManagerOpen is cleared by the activity's onDestroy.
		if (DeepUninstallerActivity.apkManagerOpen) {
			File[] files = file.listFiles(new ExtensionFilter(this, extension));
			// listFiles returns null for an unreadable directory, which is then skipped.
			if (files != null) {
				for (File file1 : files) {
					if (file1.isDirectory()) {
						// 按路径中 "/" 的个数限制递归深度
						char ch[] = file1.getPath().toCharArray();
						int f = 0;
						for (int v = 0; v < ch.length;) {
							if (ch[v] == "/".charAt(0)) {
								f++;
							}
							v++;
						}

						if (f < 7) {
							scanDirectory(file1, extension);
						}
					} else {
						this.onFileFound(file1);
					}
				}

			}
		}
	}

	public abstract void onScanFinished();

	public abstract void onFileFound(File file);
}
