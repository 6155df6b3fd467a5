/*
 * Shows a dialog saying the offer's installer file already exists in the download folder. It
 * offers three buttons: install it, delete it, or cancel. Each button's listener gets this object
 * back, so it can reach the activity, package entry and file kept here.
 */
package com.ixvivel.offers;

import android.app.AlertDialog;

import java.io.File;

final class InstalledFileDialog implements Runnable {
	InstalledFileDialog(OffersActivity activity, com.ixvivel.download.PackageEntry packageItem,
			File apkFile) {
		this.activity = activity;
		this.packageItem = packageItem;
		this.apkFile = apkFile;
	}

	@Override
	public final void run() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setTitle("温馨提示");
		localBuilder.setMessage("该程序安装文件已存在于/sdcard/download/目录下，您可以直接安装或删除安装包！");
		localBuilder.setPositiveButton("直接安装", new InstallClickListener(this));
		localBuilder.setNeutralButton("删除安装包", new DeletePackageClickListener(this));
		localBuilder.setNegativeButton("取消", new CancelClickListener(this));
		localBuilder.show();
	}

	final File apkFile;
	final OffersActivity activity;
	final com.ixvivel.download.PackageEntry packageItem;
}
