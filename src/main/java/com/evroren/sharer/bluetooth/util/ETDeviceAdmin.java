/*
 * Receives the device-admin enabled and disabled callbacks and shows a short toast for each; other
 * DeviceAdminReceiver callbacks keep their inherited behavior.
 */
package com.evroren.sharer.bluetooth.util;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ETDeviceAdmin extends DeviceAdminReceiver {
	 /**
	  * The toast uses the context passed to the callback, with short duration.
	  */
	 private static void showMessage(Context context, CharSequence msg) {
	        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	    }

	    @Override
	    public void onEnabled(Context context, Intent intent) {
	        showMessage(context, "Device Admin: enabled");
	    }

	    @Override
	    public void onDisabled(Context context, Intent intent) {
	        showMessage(context, "Device Admin: disabled");
	    }

}
