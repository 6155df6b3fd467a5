/*
 * Runs a one-shot memory clean when launched, unless the launch is a shortcut-creation request,
 * which just finishes. It reads available memory, kills each running process (other than
 * com.yang.accelerator) that has no row in the AcceleratorDbHelper whitelist, reads memory again,
 * starts PhoneOneActivity and finishes. The kill count and both memory readings stay in fields so
 * that ActivityHandler (sent message 0 by ActivityDelayTask after one second) and
 * ActivityReleaseReceiver (on a "rote" broadcast) can build the summary toast from them.
 */
package com.yang.system.canutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.evroren.sharer.bluetooth.util.MemoryUtil;
import com.yang.system.database.AcceleratorDbHelper;
import com.yang.system.ui.PhoneOneActivity;

import java.util.Iterator;
import java.util.List;

public class AcceleratorActivity extends Activity {

	private AcceleratorDbHelper database;
	private ActivityManager memoryManager;
	private ActivityManager activityManager;

	/**
	 * Snapshot of running processes, replaced on every call to killUnusedProcesses.
	 */
	private static List runningProcesses = null;
	long memoryBefore;
	long memoryAfter;
	int killedCount;
	/**
	 * Registered at the start of onCreate on both paths and unregistered in onDestroy, so the pair
	 * stays balanced even for the shortcut path.
	 */
	ActivityReleaseReceiver releaseReceiver = new ActivityReleaseReceiver(this);
	Intent launchIntent;

	public Handler handler = new ActivityHandler(this);

	/**
	 * 结束当前未在白名单之中的运行进程
	 * 
	 * @return 结束的进程数
	 */
	private int killUnusedProcesses() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		runningProcesses = activityManager.getRunningAppProcesses();
		int killCount = 0;
		for (Iterator localIterator = runningProcesses.iterator(); localIterator
				.hasNext();) {
			ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator
					.next();

			if (!localRunningAppProcessInfo.processName
					.equals("com.yang.accelerator")) {
				Cursor cursor = database
						.queryByPackage(localRunningAppProcessInfo.processName);

				// A process survives only if the whitelist query returns at least one row; zero
				// rows means its package is restarted and counted.
				if (cursor.getCount() <= 0) {
					cursor.close();
					database.close();
					killCount++;
					activityManager.restartPackage(localRunningAppProcessInfo.processName);
				} else {
					cursor.close();
				}
			}
		}
		return killCount;
	}

	public final void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("rote");
		registerReceiver(releaseReceiver, filter);
		boolean isShortcut = Intent.ACTION_CREATE_SHORTCUT.equals(getIntent()
				.getAction());
		if (isShortcut) {
			finish();
		} else {
			database = new AcceleratorDbHelper(this);
			Intent intent = new Intent();
			intent.setAction("fbd");
			sendBroadcast(intent);
			memoryManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			memoryBefore = MemoryUtil.getAvailableMemory(memoryManager);

			// The kill runs between the two memory readings, so memoryAfter minus memoryBefore
			// reflects what the kills freed.
			killedCount = killUnusedProcesses();
			memoryAfter = MemoryUtil.getAvailableMemory(memoryManager);
			launchIntent = new Intent();
			launchIntent.setClass(this,PhoneOneActivity.class);
			startActivity(launchIntent);
			(new Thread(new ActivityDelayTask(this))).start();

			// 通知刷新
			Intent intentRefresh = new Intent();
			intentRefresh.setAction("com.onion.refresh");
			sendBroadcast(intentRefresh);
			// The delay thread keeps its own reference to this activity, so its toast message is
			// still sent after finish.
			finish();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(releaseReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
