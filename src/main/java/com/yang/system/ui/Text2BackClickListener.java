/*
 * Steps back from SystemText2Activity: the click finishes the second screen and then starts
 * SystemText1Activity again as a new instance.
 */
package com.yang.system.ui;

import android.content.Intent;
import android.view.View;

final class Text2BackClickListener implements View.OnClickListener {
    final SystemText2Activity activity;

    Text2BackClickListener(SystemText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, SystemText1Activity.class);
        activity.startActivity(intent);
    }
}
