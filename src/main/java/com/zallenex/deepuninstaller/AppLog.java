/*
 * Writes messages to the Android log under one fixed tag, with each call gated by logLevel. Info
 * passes when logLevel is at most 1, and warn when it is at most 2, so at 0 both pass. An empty
 * message is not logged; a warning tagged with AppLog is written in its place.
 */
package com.zallenex.deepuninstaller;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {

    private static String TAG = "DeepUninstaller";
    private static int logLevel = 0;

    public static void info(Class<?> clazz, String message) {
        if (logLevel <= 1) {
            // The formatted text goes through the plain info path, so the empty check and the
            // level gate run again.
            AppLog.info(formatMessage(clazz, message));
        }
    }

    /**
     * Puts the simple class name in brackets before the message, so AppLog.class with "x" gives
     * "[AppLog] x".
     */
    private static String formatMessage(Class<?> clazz, String message) {
        StringBuffer buf = new StringBuffer();
        buf.append("[")
                .append(clazz.getSimpleName()).append("] ").append(message);
        return buf.toString();
    }

    public static void info(String msg) {

        if (TextUtils.isEmpty(msg)) {
            AppLog.warnWithTag(AppLog.class, "Log.i msg is null");
            return;
        }

        if (logLevel <= 1) {
            Log.i(TAG, msg);
        }

    }

    public static void warn(String msg) {
        if (TextUtils.isEmpty(msg)) {
            AppLog.warnWithTag(AppLog.class, "Log.w msg is null");
            return;
        }
        if (logLevel <= 2) {
            Log.w(TAG, msg);
        }
    }

    private static void warnWithTag(Class<?> clazz, String message) {
        if (logLevel <= 2) {
            String msg = AppLog.formatMessage(clazz, message);
            AppLog.warn(msg);

        }

    }
}
