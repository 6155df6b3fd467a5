/*
 * Keeps an ongoing notification showing memory usage and routes its work through one
 * ServiceHandler. onCreate gets the activity and notification managers and the whitelist database
 * and registers four receivers, whose broadcasts become handler messages (4567 toggle, 4568
 * re-show, 4569 refresh); ServiceHandler then calls back into showNotification,
 * cancelNotification, refreshNotification and killUnusedProcesses. showNotification posts the
 * notification and sends 4569, and each refresh schedules the next 4569 thirty seconds later, so
 * the text updates in a loop. The notification field is what lets that loop run:
 * refreshNotification returns at once while it is null.
 */
package com.yang.system.canutil;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.RemoteViews;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.zallenex.deepuninstaller.apk.SystemUtils;
import com.evroren.sharer.bluetooth.util.PrefsStore;
import com.yang.accelerator.R;
import com.yang.system.database.AcceleratorDbHelper;
import com.yang.system.receiver.ScreenReceiver;

import java.util.Iterator;
import java.util.List;

public class AcceleratorService extends Service {

	/**
	 * Snapshot of running processes, replaced on each killUnusedProcesses call.
	 */
	static List runningProcesses = null;

	private ScreenReceiver screenReceiver;
	private NotificationReceiver notificationReceiver;
	private ActionReceiver actionReceiver;
	private RefreshReceiver refreshReceiver;
	Notification notification;
	NotificationManager notificationManager;
	ActivityManager activityManager;
	AcceleratorDbHelper database;
	/**
	 * Last computed usage percent and its text form, rewritten by both showNotification and
	 * refreshNotification.
	 */
	int memoryUsagePercent;
	PrefsStore settings;
	String memoryUsageText;
	// 唯一的通知，避免重复
	int notificationId = 123;
	/**
	 * Created while the service is constructed, so its messages run on the main thread, the same
	 * thread as the receivers' callbacks.
	 */
	Handler handler = new ServiceHandler(this);

	final void showNotification() {
		// 修改显示
		memoryUsagePercent = 100 - (int) (100 * SystemUtils.getAvailableMemory(activityManager) / SystemUtils.readTotalMemory());
		memoryUsageText = String.valueOf(memoryUsagePercent) + "%";
		String memoryUsage = "内存占用：" + memoryUsageText;
		String memoryAvailable = "可用内存：" + Formatter.formatFileSize(AcceleratorService.this, SystemUtils.getAvailableMemory(activityManager));

		// A new Notification replaces the field each time, so later refreshes edit this object's
		// contentView.
		notification = new Notification(
				R.drawable.icon_,
				"启动通知栏中...",
				0l);
		notification.contentView = new RemoteViews(
				getPackageName(),
				R.layout.notification_layout);

		notification.contentView
				.setImageViewResource(R.id.notification_img,
						R.drawable.icon_);
		notification.contentView.setTextViewText(
				R.id.text01, memoryUsage);
		notification.contentView.setTextViewText(
				R.id.text02, memoryAvailable);
		notification.contentView.setTextViewText(
				R.id.text03, "点击进入程序");

		Intent intent = new Intent(AcceleratorService.this,
				DeepUninstallerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and flags 0: an equal intent yields the existing PendingIntent rather
		// than a second one.
		PendingIntent contentIntent = PendingIntent.getActivity(
				AcceleratorService.this, 0, intent, 0);
		// Ongoing flag keeps the user from dismissing it while the service runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentIntent = contentIntent;

		// The fixed id makes every post replace the previous notification instead of adding
		// another.
		notificationManager.notify(notificationId, notification);

		// Sending 4569 right away starts the 30-second refresh loop through ServiceHandler.
		Message m = handler.obtainMessage();
		m.what = 4569;
		handler.sendMessage(m);
	}

	/**
	 * 结束不在白名单之中的运行进程
	 * 
	 * @return 结束的进程数
	 */
	static int killUnusedProcesses(AcceleratorService service) {
		// Static and given the service explicitly, because ServiceHandler calls it for the screen
		// messages 492354 and 492353.
		runningProcesses = service.activityManager.getRunningAppProcesses();
		int killCount = 0;
		for (Iterator localIterator = runningProcesses.iterator(); localIterator
				.hasNext();) {

			ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator
					.next();

			if (!localRunningAppProcessInfo.processName
					.equals("com.yang.accelerator")) {
				Cursor cursor = service.database
						.queryByPackage(localRunningAppProcessInfo.processName);

				if (cursor.getCount() <= 0) {
					cursor.close();
					service.database.close();
					killCount++;
					service.activityManager.restartPackage(localRunningAppProcessInfo.processName);
				} else {
					cursor.close();
				}
			}
		}
		return killCount;
	}

	final void cancelNotification() {
		// Pending refreshes are dropped first, and the notification is forgotten, so no later 4569
		// (screen on, a refresh broadcast) can re-post it after it is cancelled.
		this.handler.removeMessages(4569);
		notificationManager.cancel(notificationId);
		notification = null;
	}

	/**
	 * 更新通知栏中的内存信息，30秒后再次更新
	 */
	static void refreshNotification(AcceleratorService service) {
		// 通知栏尚未创建
		if (service.notification == null)
			return;
		// Same formula as showNotification, with the multiplication done in long arithmetic.
		service.memoryUsagePercent = 100 - (int) (100L * SystemUtils.getAvailableMemory(service.activityManager) / SystemUtils.readTotalMemory());
		service.memoryUsageText = String.valueOf(service.memoryUsagePercent) + "%";
		service.notification.contentView.setTextViewText(R.id.text01,
				"内存占用：" + service.memoryUsageText);
		service.notification.contentView.setTextViewText(R.id.text02, "可用内存：" + Formatter.formatFileSize(
				service, SystemUtils.getAvailableMemory(service.activityManager)));
		service.notificationManager.notify(service.notificationId,
				service.notification);
		Message m = service.handler.obtainMessage();
		m.what = 4569;
		// The loop reschedules itself until 4569 messages are removed, by cancelNotification or
		// message 492354. A pending refresh is dropped first, so an early one (a new start, a
		// refresh broadcast, the screen coming on) does not add a second loop.
		service.handler.removeMessages(4569);
		// The next refresh comes 30000 ms (30 s) later.
		service.handler.sendMessageDelayed(m, 30000L);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("service", "create");
		settings = new PrefsStore(getApplicationContext());
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		database = new AcceleratorDbHelper(this);

		screenReceiver = new ScreenReceiver(handler);
		notificationReceiver = new NotificationReceiver(this);
		refreshReceiver = new RefreshReceiver(this);
		actionReceiver = new ActionReceiver(this);
		// 注册锁屏解锁
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenFilter);
		// 注册通知栏接受广播
		IntentFilter notifyFilter = new IntentFilter();
		notifyFilter.addAction("com.onion.notification");
		registerReceiver(notificationReceiver, notifyFilter);
		// 注册操作接受广播
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("com.onion.action");
		registerReceiver(actionReceiver, actionFilter);
		// 注册刷新接受广播
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.onion.refresh");
		registerReceiver(refreshReceiver, refreshFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("service", "destroy");
		// onDestroy runs on the main thread, like the receivers, so no broadcast can slip in
		// between cancelling and unregistering.
		cancelNotification();
		unregisterReceiver(screenReceiver);
		unregisterReceiver(notificationReceiver);
		unregisterReceiver(actionReceiver);
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The notification setting defaults to true, so a missing preference still shows the
		// notification on every start.
		if (settings.loadFlag(IntentActions.notificationAction, true)) {
			showNotification();
		}
	}

	public static class NotificationReceiver extends BroadcastReceiver{
	
		final AcceleratorService service;
	
		public NotificationReceiver(AcceleratorService acceleratorService) {
			service = acceleratorService;
		}
	
		@Override
		public void onReceive(final Context context,Intent intent){
			// Each receiver only posts a message, so the work happens in ServiceHandler in arrival
			// order.
			if(intent.getAction().equals("com.onion.notification")){
					
				Message m = service.handler.obtainMessage();
				m.what = 4567;
				service.handler.sendMessage(m);
			  Log.d("接收成功","成功");
			}
		}
	}

	public static class ActionReceiver extends BroadcastReceiver{
		final AcceleratorService service;
	
		public ActionReceiver(AcceleratorService acceleratorService) {
			service = acceleratorService;
		}
	
		@Override
		public void onReceive(final Context context,Intent intent){
			if(intent.getAction().equals("com.onion.action")){
				Message m = service.handler.obtainMessage();
				m.what = 4568;
				service.handler.sendMessage(m);
			}
		}
	}

	public static class RefreshReceiver extends BroadcastReceiver{
	
		final AcceleratorService service;
	
		public RefreshReceiver(AcceleratorService acceleratorService) {
			service = acceleratorService;
		}
	
		@Override
		public void onReceive(final Context context,Intent intent){
			if(intent.getAction().equals("com.onion.refresh")){
				Message m = service.handler.obtainMessage();
				m.what = 4569;
				service.handler.sendMessage(m);
			}
		}
	}
}
