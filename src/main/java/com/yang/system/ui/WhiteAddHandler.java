/*
 * Drives SystemWhiteAddActivity's loading screen on this handler's thread. Message 0 starts the
 * animation, and message 1 stops it, hides the loading layout, logs the size of allApps and
 * refreshes the list.
 */
package com.yang.system.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class WhiteAddHandler extends Handler {
    final SystemWhiteAddActivity activity;

    WhiteAddHandler(SystemWhiteAddActivity activity) {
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
                Log.d("我的集合", activity.allApps.size() + "dd");
                activity.listAdapter.notifyDataSetChanged();
                break;
            // Message 100 is the only case that starts work, by calling loadApps; messages 0 and 1
            // only update the view.
            case 100:
                activity.loadApps();
                break;
        }
    }
}
