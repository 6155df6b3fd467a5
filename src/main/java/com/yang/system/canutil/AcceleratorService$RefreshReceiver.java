package com.yang.system.canutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Turns "com.onion.refresh" broadcasts, such as the one AcceleratorActivity sends after cleaning,
 * into an immediate refresh via message 4569.
 */
public class AcceleratorService$RefreshReceiver extends BroadcastReceiver{
	
	final AcceleratorService service;
	
	public AcceleratorService$RefreshReceiver(AcceleratorService acceleratorService) {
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
