/*
 * Shows the same summary toast as ActivityHandler whenever a "rote" broadcast reaches the receiver
 * that the activity registers.
 */
package com.yang.system.canutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

final class ActivityReleaseReceiver extends BroadcastReceiver
{

	final AcceleratorActivity activity;

	ActivityReleaseReceiver(AcceleratorActivity acceleratorActivity)
	{
		super();
		activity = acceleratorActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Before the clean has run, the fields are still 0, so the toast reads 0 processes and 0
		// bytes.
		if ((intent.getAction()).equals("rote"))
			activity.showToast((new StringBuilder("共结束")).append(activity.killedCount).append("项进程,释放").append(Formatter.formatFileSize(activity, Math.abs(activity.memoryBefore - activity.memoryAfter))).append("内存").toString());
	}
}
