/*
 * Fills the add screen's list. filterNewApps runs first, then selectedApps and candidateApps are
 * appended to allApps in that order, and message 1 is sent to activity.handler only after the list
 * is filled.
 */
package com.yang.system.ui;

import android.os.Message;

final class WhiteAddLoadTask implements Runnable {
    final SystemWhiteAddActivity activity;

    WhiteAddLoadTask(SystemWhiteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.filterNewApps();
        activity.allApps.addAll(activity.selectedApps);
        activity.allApps.addAll(activity.candidateApps);
        Message msg = Message.obtain();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
