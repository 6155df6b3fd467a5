// Stand-in for the ad wall and update SDK: its debug log, here the Android log (tag "ixvivel").
package com.ixvivel;

import android.util.Log;

public final class Logger {
	public static void log(String msg) {
		Log.d("ixvivel", msg);
	}
}
