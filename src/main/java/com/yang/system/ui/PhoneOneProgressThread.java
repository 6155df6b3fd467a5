/*
 * Drives PhoneOneActivity's progress from a background thread: every 10 ms it posts a what-1 tick
 * to the activity's handler. Once the view's angle reads exactly 200 it posts what 2 and sets
 * finished, which ends the loop.
 */
package com.yang.system.ui;

import android.os.Message;

final class PhoneOneProgressThread implements Runnable{
    final PhoneOneActivity activity;

    PhoneOneProgressThread(PhoneOneActivity phoneoneactivity)
    {
        super();
        activity=phoneoneactivity;
    }
    @Override
    public final void run()
    {
        while(!activity.finished){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message=Message.obtain();
            message.what=1;
            activity.handler.sendMessage(message);
            if(activity.rotatView.getAngle()==200F){
                Message message2=Message.obtain();
                message2.what=2;
                activity.handler.sendMessage(message2);
                activity.finished=true;
            }
        }
        // Leaves finished false again after the loop, the same value it has before the thread
        // starts.
        activity.finished=false;
    }
}
