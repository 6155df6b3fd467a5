// Stand-in for the usage statistics SDK: the app reports screen starts, pauses, resumes and
// events to it. Here each report is written to the log (tag "stats").
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a {
	/** 页面暂停 */
	public static void a(Context context) {
		Log.i("stats", "pause " + context.getClass().getName());
	}

	/** 页面恢复 */
	public static void b(Context context) {
		Log.i("stats", "resume " + context.getClass().getName());
	}

	/** 启动 */
	public static void c(Context context) {
		Log.i("stats", "start " + context.getClass().getName());
	}

	/** 自定义事件 */
	public static void a(Context context, String event, String label) {
		Log.i("stats", "event " + event + " " + label);
	}
}
