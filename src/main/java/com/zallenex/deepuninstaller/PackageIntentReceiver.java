/*
 * Reacts to package install and removal broadcasts, each gated by its own setting. After an
 * install, if the app is movable and still on phone storage, it posts a notification; tapping it
 * starts MoveService with action 0, the app name and the package. After a removal that is not part
 * of a replacement, it asks LeftoverCleaner to prompt about the package's leftover files.
 */
package com.zallenex.deepuninstaller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import com.yang.accelerator.R;

public class PackageIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context c, Intent intent) {
		if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
			SettingsPrefs pref = new SettingsPrefs(c);
			if (pref.isCheckMove()) {
				// The data URI has the form "package:<name>", so its scheme-specific part is the
				// package name.
				String packageName = intent.getData().getEncodedSchemeSpecificPart();
				try {
					PackageInfo pinfo = c.getPackageManager().getPackageInfo(
							packageName, 0);
					AppInfo app = AppUtils.buildAppInfo(c, c.getPackageManager(),
							pinfo, null);
					if (app.movable == true && app.onSdCard == false) {
						String appname = app.label;
						String appsize = Formatter.formatFileSize(c, app.apkSize);
						/**
						 * 发出Notification的通知
						 **/
						NotificationManager mNotificationManager = (NotificationManager) c
								.getSystemService(Context.NOTIFICATION_SERVICE);
						// 创建一个Notification
						Notification notification = new Notification(R.drawable.icon,
								c.getString(R.string.move_alert), 0);
						// Auto-cancel removes the notification once it is tapped.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						Intent i = new Intent(c, MoveService.class);
						i.putExtra("action", 0);
						i.putExtra("name", appname);
						i.putExtra("pkg", pinfo.packageName);
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a
						// later install replaces the extras of an earlier one.
						PendingIntent contentIntent = PendingIntent.getService(c, 0,
								i, PendingIntent.FLAG_UPDATE_CURRENT);// 点击通知栏回调
						notification
								.setLatestEventInfo(
										c,
										c.getString(R.string.move_alert)
												+ "("
												+ c.getString(
														R.string.move_alert_from,
														c.getString(R.string.app_name))
												+ ")", appname
												+ c.getString(
														R.string.move_alert_save,
														appsize), // 消息显示的实际文本
										contentIntent);
						// The layout id serves as a fixed notification id, so each new alert
						// replaces the previous one.
						mNotificationManager.notify(R.layout.notifymove, notification);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(intent
				.getAction())) {

			SettingsPrefs pref = new SettingsPrefs(c);
			if (pref.isCheckClear()) {
				// REPLACING is true during an update, when the package stays installed; no cleanup
				// prompt is offered then.
				boolean replacing = intent.getBooleanExtra(
						"android.intent.extra.REPLACING", false);
				if (replacing == false) {
					String packageName = intent.getData()
							.getEncodedSchemeSpecificPart();
					LeftoverCleaner cleaner = new LeftoverCleaner(c);
					cleaner.promptCleanup(packageName);
				}
			}
		}
	}
}
