package com.yang.system.canutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

/**
 * Turns "com.onion.notification" broadcasts into message 4567, which shows or hides the
 * notification according to the stored flag.
 */
public class AcceleratorService$NotificationReceiver extends BroadcastReceiver{
	
	final AcceleratorService service;
	
	public AcceleratorService$NotificationReceiver(AcceleratorService acceleratorService) {
		service = acceleratorService;
	}
	
	@Override
	public void onReceive(final Context context,Intent intent){
		if(intent.getAction().equals("com.onion.notification")){
					
			Message m = service.handler.obtainMessage();
			m.what = 4567;
			service.handler.sendMessage(m);
		  Log.d("接收成功","成功");
		}
	}
}
