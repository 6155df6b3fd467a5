/*
 * Finishes the SystemWhiteActivity it was built with when its view is clicked, without starting
 * another screen.
 */
package com.yang.system.ui;

import android.view.View;

final class WhiteCloseClickListener implements View.OnClickListener {
    final SystemWhiteActivity activity;

    WhiteCloseClickListener(SystemWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
