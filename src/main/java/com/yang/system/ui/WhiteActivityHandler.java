/*
 * Applies load progress to SystemWhiteActivity on the thread whose looper this handler uses.
 * Message 0 starts the loading animation. Message 1 stops it, hides the loading layout, logs the
 * size of apps and calls notifyDataSetChanged so the list redraws.
 */
package com.yang.system.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class WhiteActivityHandler extends Handler {
    final SystemWhiteActivity activity;

    WhiteActivityHandler(SystemWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.startLoadingAnimation();
                break;
            case 1:
                activity.stopLoadingAnimation();
                activity.loadingLayout.setVisibility(View.GONE);
                Log.d("我的集合", activity.apps.size() + "dd");
                activity.listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
