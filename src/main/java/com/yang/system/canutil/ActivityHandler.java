/*
 * Shows the cleanup summary toast for message 0 and ignores every other code.
 */
package com.yang.system.canutil;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

final class ActivityHandler extends Handler
{

    final AcceleratorActivity activity;

    ActivityHandler(AcceleratorActivity acceleratorActivity)
    {
        super();
        activity = acceleratorActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Math.abs makes the freed amount non-negative: readings of 500 MB before and 620 MB after
        // give "120 MB".
        if(message.what == 0)
            activity.showToast((new StringBuilder("共结束")).append(activity.killedCount).append("项进程,释放").append(Formatter.formatFileSize(activity, Math.abs(activity.memoryBefore - activity.memoryAfter))).append("内存").toString());
    }
}
