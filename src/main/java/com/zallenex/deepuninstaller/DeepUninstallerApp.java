/*
 * Application object that keeps a static reference to itself, set in onCreate, so other classes
 * reach it through getInstance. It creates a single LogDbHelper on first request and copies an
 * app's apk to the backup folder on the SD card.
 */
package com.zallenex.deepuninstaller;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeepUninstallerApp extends Application {
	private static DeepUninstallerApp instance;
	/** 是否显示提示 */
	public boolean showTip;
	private LogDbHelper logHelper;

	public static DeepUninstallerApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs; the system runs it before any activity or
		// service of the app is created.
		instance = this;
	}

	public final LogDbHelper getLogHelper() {
		if (logHelper == null) {
			logHelper = new LogDbHelper(this);
		}
		return logHelper;
	}

	/** <SD 卡>/.deepuninstaller/backup/<包名>.apk */
	public static File getBackupFile(String packageName) {
		return new File(Environment.getExternalStorageDirectory(), ".deepuninstaller/backup/" + packageName + ".apk");
	}

	/**
	 * Copies the app's apk to its backup file; false when the copy fails.
	 */
	public final boolean backupApp(AppInfo app) {
		File backup = getBackupFile(app.packageName);
		// The folders are made first because FileOutputStream does not create missing folders. An
		// earlier backup of the same package is overwritten.
		backup.getParentFile().mkdirs();
		try {
			FileInputStream fis = new FileInputStream(app.apkPath);
			FileOutputStream fos = new FileOutputStream(backup);
			byte[] b = new byte[1024];
			int c;
			// Copies in 1 KB chunks. For example, a 2500-byte apk is read as 1024, 1024 and 452
			// bytes, and the next read returns -1.
			while ((c = fis.read(b)) != -1) {
				fos.write(b, 0, c);
			}
			fos.close();
			fis.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
