/*
 * Steps from SystemText1Activity to SystemText2Activity: the click starts the second screen and
 * then finishes the first, so only the second remains open.
 */
package com.yang.system.ui;

import android.content.Intent;
import android.view.View;

final class Text1NextClickListener implements View.OnClickListener {
    final SystemText1Activity activity;

    Text1NextClickListener(SystemText1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SystemText2Activity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
