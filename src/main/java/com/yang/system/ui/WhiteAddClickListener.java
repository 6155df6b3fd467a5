/*
 * Opens SystemWhiteAddActivity through startActivityForResult with request code 1, so
 * SystemWhiteActivity's result callback receives that code when the add screen closes.
 */
package com.yang.system.ui;

import android.content.Intent;
import android.view.View;

final class WhiteAddClickListener implements View.OnClickListener {
    final SystemWhiteActivity activity;

    WhiteAddClickListener(SystemWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SystemWhiteAddActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
