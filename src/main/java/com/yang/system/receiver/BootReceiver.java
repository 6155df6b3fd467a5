/*
 * On boot completion, starts AcceleratorService when the stored openapp flag is set, and a missing
 * flag counts as true. Every broadcast first shows a toast and writes a log line, whatever its
 * action.
 */
package com.yang.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evroren.sharer.bluetooth.util.PrefsStore;
import com.yang.system.canutil.AcceleratorService;
import com.yang.system.canutil.IntentActions;

public class BootReceiver extends BroadcastReceiver {
private PrefsStore prefs;
	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = new PrefsStore(context);
		Toast.makeText(context, "广播接收成功", Toast.LENGTH_SHORT).show();
		Log.d("成功", "111");
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			if(prefs.loadFlag(IntentActions.openAppAction, true)){
			Toast.makeText(context, "广播接收成功", Toast.LENGTH_SHORT).show();
			Log.d("成功", "22222");
			Intent serviceIntent = new Intent(context,AcceleratorService.class);
			// The intent already names the service class, and the action string is set on it as
			// well.
			serviceIntent.setAction("com.onion.accelerator.Service");
			context.startService(serviceIntent);
			}
		}
	}

}
