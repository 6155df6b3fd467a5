/*
 * Holds a context, a handler and a stats array; the code shown only stores them.
 */
package com.yang.system.canutil;

import android.content.Context;
import android.os.Handler;

public final class MemoryMonitor {
	Context context;
	Handler handler;
	long[] stats = null;
	
	public MemoryMonitor(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
}
