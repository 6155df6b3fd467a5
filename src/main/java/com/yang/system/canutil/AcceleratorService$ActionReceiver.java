package com.yang.system.canutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Turns "com.onion.action" broadcasts into message 4568, which cancels and rebuilds the
 * notification.
 */
public class AcceleratorService$ActionReceiver extends BroadcastReceiver{
	final AcceleratorService service;
	
	public AcceleratorService$ActionReceiver(AcceleratorService acceleratorService) {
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
