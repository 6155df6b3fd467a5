/*
 * Forwards screen-off and screen-on broadcasts to the handler given at construction, as messages
 * with distinct what codes and a text in obj, and only logs any other action. Because its only
 * constructor takes an argument, the system cannot create it from a manifest entry, so it has to
 * be registered from code with a handler.
 */
package com.yang.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {

	public Handler handler;

	public ScreenReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("锁屏接收", "成功");
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			// obtainMessage sets handler as the target, so the message is handled on that
			// handler's thread.
			Message msg = handler.obtainMessage();
			msg.what = 0x00078342;
			msg.obj = "手机屏幕关闭";
			Log.d("锁屏接收", "手机屏幕关闭");
			handler.sendMessage(msg);
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			Message msg = handler.obtainMessage();
			msg.what = 0x00078341;
			msg.obj = "手机屏幕启动";
			Log.d("锁屏接收", "手机屏幕启动");
			handler.sendMessage(msg);
		}
	}

}
