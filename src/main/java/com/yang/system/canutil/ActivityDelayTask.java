/*
 * Waits one second on its own thread and then sends message 0 to the activity's handler, which
 * shows the cleanup toast.
 */
package com.yang.system.canutil;

import android.os.Message;

final class ActivityDelayTask
    implements Runnable
{

    final AcceleratorActivity activity;

    ActivityDelayTask(AcceleratorActivity acceleratorActivity)
    {
        super();
        activity = acceleratorActivity;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(1000L);
            Message message = Message.obtain();
            message.what = 0;
            activity.handler.sendMessage(message);
        }
        catch(InterruptedException e)
        {
            // An interrupt during the sleep skips the message, so no toast is shown.
            e.printStackTrace();
        }
    }
}
