/*
 * Applies messages posted to PhoneOneActivity's handler to its views, on the looper of the thread
 * that built the activity. what 1 swaps the image, advances the angle and adds one to the
 * percentage, what 2 resets the image, angle and text and finishes the activity, and what 3 sets
 * the angle to 50.
 */
package com.yang.system.ui;

import android.os.Handler;
import android.os.Message;

import com.yang.accelerator.R;

final class PhoneOneHandler extends Handler {
    final PhoneOneActivity activity;

    PhoneOneHandler(PhoneOneActivity phoneoneactivity)
    {
        super();
        activity=phoneoneactivity;
    }
    @Override
    public final void handleMessage(Message message)
    {
        if(message.what==1){
            activity.rotatView.setImageRes(R.drawable.feng1);
            activity.rotatView.increaseAngle();
            activity.rotatView.startAnimation();
            activity.progress++;
            // Caps the counter so the label stops at 100%; a tick arriving at 100 takes it to 101
            // and this brings it back to 100.
            if(activity.progress>=100){
            activity.progress=100;
            }
            activity.percentText.setText(activity.progress+"%");
        }
        if(message.what==2){
            activity.rotatView.setImageRes(R.drawable.feng2);
            activity.rotatView.startAnimation();
            activity.rotatView.setAngle(20F);
            // Progress and text are cleared before finish so the label shows no leftover
            // percentage.
            activity.progress=0;
            activity.percentText.setText("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(message.what==3){
            activity.rotatView.setAngle(50F);
        }
    }
}
