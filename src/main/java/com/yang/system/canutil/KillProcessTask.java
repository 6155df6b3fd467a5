/*
 * Stops each running process that has no whitelist row, skipping the app's own process, then
 * stores the killed count and the freed memory in ResultStrings. Progress goes to the controller's
 * StatusHandler through sendState: 10 and 11 bracket the process step, and 20 and 21 bracket the
 * memory step.
 */
package com.yang.system.canutil;

import android.app.ActivityManager;
import android.database.Cursor;
import android.text.format.Formatter;
import android.util.Log;

import com.evroren.sharer.bluetooth.util.MemoryUtil;

import java.util.Iterator;

final class KillProcessTask implements Runnable {
	final AcceleratorController controller;
	KillProcessTask(AcceleratorController ac){
		controller=ac;
	}

	@Override
	public final void run() {
		int killedCount = 0;
		int flag=10;//判断中途进程的数字
		controller.sendState(flag);
		controller.loadRunningProcesses();
		// 扫描白名单
		for (Iterator running = controller.runningProcesses
				.iterator(); running.hasNext();) {
			ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) running
					.next();
			// Excluded so the pass does not stop its own process.
			if (process.processName.equals("com.yang.accelerator")) {
				continue;
			}
			// 以包名作为查询条件去白名单查找
			Cursor cursor = controller.whitelistDb.queryByPackage(process.processName);
			// A process counts as whitelisted when the query by its name returns at least one row.
			if (cursor.getCount() <= 0) {// 不在白名单才杀
				cursor.close();
				controller.whitelistDb.close();
				killedCount++;
				controller.activityManager.restartPackage(process.processName);
			} else {
				cursor.close();
			}
		}
		ResultStrings.killedCount=killedCount+"";
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("杀死进程", killedCount + "//");
		// 一个任务结束发送结束表示----10表示正在杀死进程
		flag = 11;
		controller.sendState(flag);
		// 下一个任务开启---进行内存清理并发送表示20，21为结束表示
		flag = 20;
		controller.sendState(flag);
		controller.memoryAfter = MemoryUtil
				.getAvailableMemory(controller.activityManager);
		// Same used-percentage formula as updateMemoryInfo, e.g. available 2000 of total 4000
		// gives 50.
		controller.memoryPercent =100-(int) ( MemoryUtil.getAvailableMemory(controller.activityManager)*100
				/MemoryUtil.readTotalMemory() );
		controller.memoryPercentText = controller.memoryPercent + "%";
		// Math.abs keeps the reported size positive even if available memory fell during the pass.
		String msg= ( Formatter.formatFileSize(controller.activity, Math
				.abs((controller.memoryAfter-controller.memoryBefore)) ) );
		Log.d("杀死内存",msg+"//");
		ResultStrings.freedMemory = msg;
		controller.sendState(1);

		// 内存任务结束发送21，表示完成了
		flag = 21;
		controller.sendState(flag);

	}
}
