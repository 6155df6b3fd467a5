/*
 * Finishes the SystemText2Activity it was built with when its view is clicked, without starting
 * another screen.
 */
package com.yang.system.ui;

import android.view.View;

final class Text2CloseClickListener implements View.OnClickListener {
    final SystemText2Activity activity;

    Text2CloseClickListener(SystemText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
