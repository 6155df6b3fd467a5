/*
 * Dispatches AcceleratorService's messages on the main thread. 492354 stops the refresh loop and,
 * if the close-switch flag is set (default true), kills non-whitelisted processes. 492353 restarts
 * the refresh and kills only if the open-switch flag is set (default false). 4567 shows or cancels
 * the notification according to its setting, 4568 re-posts it, 4569 refreshes it, and any other
 * code is ignored.
 */
package com.yang.system.canutil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ServiceHandler extends Handler {
	final AcceleratorService service;

	ServiceHandler(AcceleratorService acceleratorService) {
		service = acceleratorService;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		if (msg.what == 492354) {
			
			this.service.handler.removeMessages(4569);
			if (this.service.settings.loadFlag(
					IntentActions.closeSwitchAction, true)) {
				Log.i("service", "off"+AcceleratorService.killUnusedProcesses(this.service));
			}
			return;
		
		}
		if (msg.what == 492353) {
			Message m = this.service.handler.obtainMessage();
			m.what = 4569;
			this.service.handler.sendMessage(m);
			
			if (this.service.settings.loadFlag(
					IntentActions.openSwitchAction, false)) {
				Log.i("service", "on"+AcceleratorService.killUnusedProcesses(this.service));
			}
			return;
		
		}
		if (msg.what == 4567){// 通知栏开关变更
			
			if (service.settings.loadFlag(
					IntentActions.notificationAction, true))
				this.service.showNotification();
			else
				this.service.cancelNotification();
			return;
		}
		if (msg.what == 4568){// 重新显示通知栏
			// Cancelling first makes showNotification post a freshly built notification rather
			// than update the existing one.
			this.service.notificationManager.cancel( this.service.notificationId);
			this.service.showNotification();
			return;
		}
		if ((msg.what != 4569))
			return;
		
		AcceleratorService.refreshNotification(this.service);
	}
}
