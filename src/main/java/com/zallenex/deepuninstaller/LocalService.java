/*
 * Started service with no binding interface: onBind returns null, so clients cannot bind to it.
 */
package com.zallenex.deepuninstaller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面启动的本地服务，不做绑定。
 */
public class LocalService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
