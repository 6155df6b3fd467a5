/*
 * Finishes the SystemWhiteAddActivity it was built with when its view is clicked, without starting
 * another screen.
 */
package com.yang.system.ui;

import android.view.View;

final class WhiteAddCloseClickListener implements View.OnClickListener {
    final SystemWhiteAddActivity activity;

    WhiteAddCloseClickListener(SystemWhiteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
