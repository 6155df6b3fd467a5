/*
 * Refreshes SystemWhiteActivity's data in a fixed order: whitelistProtectedApps runs first, then
 * loadWhiteList, and message 1 goes to activity.handler only after both calls return.
 */
package com.yang.system.ui;

import android.os.Message;

final class WhiteRefreshTask implements Runnable {
    final SystemWhiteActivity activity;

    WhiteRefreshTask(SystemWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.whitelistProtectedApps();
        activity.loadWhiteList();
        Message msg = Message.obtain();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
