/*
 * On message 0, starts SystemOneStartActivity, saves the one-start flag as true in the Welcome
 * screen's prefs and finishes Welcome; every message, including 0, is then passed to the base
 * Handler.
 */
package com.zallenex.deepuninstaller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yang.system.canutil.IntentActions;
import com.yang.system.ui.SystemOneStartActivity;

final class WelcomeHandler extends Handler {
    final Welcome welcome;

    WelcomeHandler(Welcome w) {
        welcome = w;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(welcome, SystemOneStartActivity.class);
                welcome.startActivity(intent);

                // The flag is saved after the next screen is launched and before Welcome finishes.
                welcome.prefs.saveFlag(IntentActions.oneStartAction, true);
                welcome.finish();
                break;
        }
        super.handleMessage(msg);
    }
}
