/*
 * Takes a snapshot of up to 20 running services when constructed and can then try to stop them.
 * loadRunningServices turns each service into a RunningProcessInfo holding an Intent for its
 * component, skipping com.yang.accelerator and any package that cannot be resolved.
 * stopOtherServices sends 40, calls stopService for each entry outside com.android.systemui,
 * stores the number of calls that returned without throwing in ResultStrings.stoppedServiceCount,
 * and then sends 41. The list is built only in the constructor, so a later stop acts on that
 * snapshot.
 */
package com.yang.system.canutil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class RunningServiceMonitor {

	/**
	 * 打印服务信息的tag
	 */
	private static String TAG = "RunServiceInfo";

	/**
	 * 手机的activity管理类
	 */

	private ActivityManager activityManager = null;

	/**
	 * 正在运行的服务列表
	 */
	private List processList = null;

	/**
	 * 上下文
	 */
	private Context context;

	private Handler         handler;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public RunningServiceMonitor(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
		activityManager = (ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Loading happens here, so the handler receives nothing until stopOtherServices is called.
		loadRunningServices();
	}

	 private void sendStatus(int what) {
		    Message message = Message.obtain();
		    message.what = what;
		    handler.sendMessage(message);
		  }
	/**
	 * 获取手机正在运行的服务列表 并把他们的属性输出出来
	 */
	private void loadRunningServices() {
		List<ActivityManager.RunningServiceInfo> list = activityManager
				.getRunningServices(20);// 参数数字代表应该返回的服务的最大数量
		System.out.println(list.size());
		processList = new ArrayList();
		for (ActivityManager.RunningServiceInfo runningServiceInfo : list) {
			int pid = runningServiceInfo.pid;// 所在的进程id号
			int uid = runningServiceInfo.uid;// 所在进程的用户id
			String process = runningServiceInfo.process;// 所在进程的名称
			long activeSince = runningServiceInfo.activeSince;// service启动的时间值
			int clientCount = runningServiceInfo.clientCount;// 客户端的绑定数目
			ComponentName comp = runningServiceInfo.service;
			String shortClassName = comp.getShortClassName(); // 获得className
			String packageName = comp.getPackageName();
			// Skipping its own package keeps the app from stopping its own services.
			if (packageName.equals("com.yang.accelerator"))
				continue;
			Log.i(TAG, "所在进程id :" + pid + " 所在进程名：" + process + " 所在进程uid:"
					+ uid + "\n service启动的时间值：" + activeSince + " 客户端绑定数目:"
					+ clientCount + "\n该service的组件信息:" + shortClassName + " and "
					+ packageName);
			RunningProcessInfo info = new RunningProcessInfo();
			PackageManager pkm = context.getPackageManager();
			// A package that cannot be resolved drops only this entry; the loop goes on to the
			// next service.
			try {
				ApplicationInfo applicationInfo = pkm.getApplicationInfo(
						packageName, 0);
				Drawable icon = applicationInfo.loadIcon(pkm);
				String label = applicationInfo.loadLabel(pkm) + "";
				info.setIcon(icon);
				info.setLabel(label);
				info.setClassName(shortClassName);
				info.setPackageName(packageName);
				// An explicit component in the intent is what lets stopService name that exact
				// service.
				Intent intent = new Intent();
				intent.setComponent(comp);
				info.setIntent(intent);
				info.setPid(pid);
				info.setProcessName(process);
				processList.add(info);

			} catch (PackageManager.NameNotFoundException e) {
				System.out.println("--------------------- error -------------");

				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止服务
	 */
	public final void stopOtherServices() {
	    int stoppedCount = 0;
		sendStatus(40);
		int j = processList.size();
		for (int k = 0; k < j; k++) {

			if (!((RunningProcessInfo) this.processList.get(k))
					.getPackageName().equals("com.android.systemui")) {

				Intent serviceIntent = ((RunningProcessInfo) this.processList.get(k))
						.getIntent();// 获取Intent
				try {
					Log.d("dev", "suc");
					// A call that throws, such as a SecurityException for another app's service,
					// is not counted: with 5 entries, one in systemui and one throwing, the count
					// is 3.
					this.context.stopService(serviceIntent);
					stoppedCount++;
				} catch (SecurityException se) {
				} catch (Throwable e) {
				}
			}
		}

		ResultStrings.stoppedServiceCount = stoppedCount + "";
		// The count is stored before 41 is sent, so a handler reading ResultStrings on 41 sees it.
		sendStatus(41);
	}

}
