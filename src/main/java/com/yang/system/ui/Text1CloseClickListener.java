/*
 * Finishes the SystemText1Activity it was built with when its view is clicked, without starting
 * another screen.
 */
package com.yang.system.ui;

import android.view.View;

final class Text1CloseClickListener implements View.OnClickListener {
    final SystemText1Activity activity;

    Text1CloseClickListener(SystemText1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
