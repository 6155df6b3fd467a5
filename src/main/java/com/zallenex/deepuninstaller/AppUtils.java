/*
 * Builds AppInfo records from PackageManager data and wraps the system intents the app uses:
 * uninstall, app details, launch, desktop shortcut and share. The intent helpers start or
 * broadcast what they build at once, except getManageIntent, which returns its intent for the
 * caller to start.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.yang.system.canutil.BitmapUtil;

import java.io.File;

public final class AppUtils {

	/**
	 * defaultIcon is used when the app has no icon of its own.
	 */
	public static AppInfo buildAppInfo(Context context, PackageManager pm, PackageInfo packageInfo, Drawable defaultIcon) {
		ApplicationInfo ai = packageInfo.applicationInfo;
		AppInfo app = new AppInfo(packageInfo.packageName);
		app.label = pm.getApplicationLabel(ai).toString();
		app.versionName = packageInfo.versionName;
		// An icon id of 0 means the app declares no icon, so defaultIcon is used instead. Either
		// way the result is converted to a BitmapDrawable.
		app.icon = BitmapUtil.toBitmapDrawable(context.getResources(), ai.icon != 0 ? pm.getApplicationIcon(ai) : defaultIcon);
		app.flags = ai.flags;
		app.isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		app.onSdCard = (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		// 非系统应用，且安装位置为自动或优先 SD 卡（或已在 SD 卡上）才可搬家
		app.movable = !app.isSystem && (app.onSdCard
				|| packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
				|| packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL);
		app.apkPath = ai.sourceDir;
		// File.length gives 0 when the file is missing or unreadable, so apkSize is then 0 rather
		// than an error.
		app.apkSize = new File(ai.sourceDir).length();
		// Both times are in milliseconds since the epoch; for an app that has never been updated
		// they are equal.
		app.installTime = packageInfo.firstInstallTime;
		app.lastModified = packageInfo.lastUpdateTime;
		return app;
	}

	/** 系统卸载界面 */
	public static void uninstallPackage(Context context, String packageName) {
		// The package: URI names the app for the system uninstaller, which asks the user to
		// confirm before anything is removed.
		context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
	}

	/**
	 * The app's system details page, where it can be moved. FLAG_ACTIVITY_NEW_TASK lets a service
	 * start it.
	 */
	public static Intent getManageIntent(String packageName) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
				Uri.fromParts("package", packageName, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void showDetails(Context context, String packageName) {
		context.startActivity(getManageIntent(packageName));
	}

	/** An app without a launcher activity is not started. */
	public static void launchApp(Context context, String packageName) {
		// getLaunchIntentForPackage returns null when the package has no launcher entry or is not
		// installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/** 通过桌面的 INSTALL_SHORTCUT 广播创建快捷方式 */
	public static void createShortcut(Context context, Intent intent, String name, int iconRes) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// The icon is sent as a resource reference of this package, so the launcher loads it from
		// this app by name.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
	}

	public static void share(Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
