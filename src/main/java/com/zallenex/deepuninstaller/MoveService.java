/*
 * Handles three background actions chosen by the "action" extra: 0 hands the intent to the
 * handler, 1 moves an app, and 2 deletes leftover files and reports the freed size. The work runs
 * on the IntentService worker thread, and toasts are posted through the handler. A ShellHost is
 * created on first use. On a rooted device where /system/app is not writable, that first use
 * remounts /system read-write.
 */
package com.zallenex.deepuninstaller;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MoveService extends IntentService {

	/**
	 * Built when the service object is constructed, which happens on the main thread, so posted
	 * runnables run there and not on the worker.
	 */
	private Handler handler = new MoveServiceHandler(this);
	private ShellHost rootHelper;

	public MoveService() {
		super("MoveService");
	}

	public MoveService(String name) {
		super(name);

	}

	private ShellHost getRootHelper() {
		if (rootHelper == null) {
			rootHelper = new ShellHost();
			// 如果手机已经root成功，需要重新挂载/system
			if (rootHelper.isRooted()) {
				File file = new File("/system/app");

				if (file.canWrite() == false) {
					FileReader fr;
					// Fallback device, used when /proc/mounts cannot be read or has no line
					// mentioning /system.
					String dev = "/dev/block/mtdblock3";
					try {
						fr = new FileReader("/proc/mounts");
						BufferedReader br = new BufferedReader(fr);
						String line = br.readLine();
						while (line != null) {
							// The first line containing /system wins, and its first
							// space-separated field is the device. For example, "/dev/block/sda5
							// /system ext4 ro 0 0" gives "/dev/block/sda5".
							if (TextUtils.isEmpty(line) == false
									&& line.contains("/system")) {
								dev = line.substring(0, line.indexOf(" "));
								break;
							}
							line = br.readLine();
						}
						br.close();
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

					rootHelper.shell.run("mount -o remount,rw " + dev
							+ " /system");
					rootHelper.shell.run("chmod 0755 /system/app");
				}
			}
		}
		return rootHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing action extra defaults to 0.
		int action = intent.getIntExtra("action", 0);
		String pkg = intent.getStringExtra("pkg");
		String name = intent.getStringExtra("name");
		AppLog.info("onHandleIntent:" + action + " pkg:" + pkg + " name:"
				+ name);
		if (action == 0) {
			Message msg = Message.obtain(handler, 0, intent);
			msg.sendToTarget();

		} else if (action == 1) {
			handler.post(new MoveStartedToast(this));
			try {
				PackageInfo pinfo = this.getPackageManager().getPackageInfo(pkg,
						0);
				AppInfo app = AppUtils.buildAppInfo(getBaseContext(),
						getPackageManager(), pinfo, null);

				ShellHost rootHelper = getRootHelper();
				if (rootHelper.isRooted()) {
					// The first argument is the negation of onSdCard: true for an app on the
					// phone, false for one on the SD card.
					if (rootHelper.shell.installApk(app.onSdCard == true ? false
							: true, app.apkPath, app.packageName).isSuccess()) {
						handler.post(new MoveDoneToast(this));
					} else {
						handler.post(new MoveFailToast(this));
					}
				} else {
					// Without root, the app's details page from AppUtils.getManageIntent is
					// started instead, where the app can be moved by hand.
					Intent i = AppUtils.getManageIntent(app.packageName);
					startActivity(i);
				}
			} catch (Exception e) {
				handler.post(new MoveFailToast(this));
			}
		} else if (action == 2) {
			LeftoverInfo info = (LeftoverInfo) intent.getSerializableExtra("obj");
			// A missing size extra defaults to 0, and that is the value the toast reports.
			long size = intent.getLongExtra("size", 0);
			info.deleteFiles();
			handler.post(new ClearCacheSizeToast(this, size));
		}
	}
}
