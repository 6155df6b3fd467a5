package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The confirm button of the move warning: moves the apps anyway.
 */
final class MoveConfirmClickListener implements DialogInterface.OnClickListener {
	final DeepUninstallerActivity activity;
	final ArrayList<AppInfo> list;

	MoveConfirmClickListener(DeepUninstallerActivity activity, ArrayList<AppInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.moveItems(list);
	}
}
