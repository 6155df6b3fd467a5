/*
 * Handler that turns each message into a launch of MoveActivity.
 */
package com.zallenex.deepuninstaller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MoveServiceHandler extends Handler {
	
	final MoveService service;

	MoveServiceHandler(MoveService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be an Intent; its pkg and name extras are copied into the activity intent.
		Intent intent1 = (Intent) msg.obj;
		String pkg = intent1.getStringExtra("pkg");
		String appName = intent1.getStringExtra("name");
		Intent intent2 = new Intent(service, MoveActivity.class);
		intent2.putExtra("pkg", pkg);
		intent2.putExtra("name", appName);
		// NEW_TASK is required because a Service has no activity task to start MoveActivity into.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent2);
	}
}
