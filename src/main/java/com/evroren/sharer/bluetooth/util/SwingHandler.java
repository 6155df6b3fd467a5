/*
 * Frame loop for MyView that reads and writes the view's velocity, accel, lastTime and reverse
 * fields directly. A what=0 message updates velocity, schedules the next frame every frameDelay ms
 * until velocity changes sign, and rotates through MyView.rotate. A what=1 message stops the loop.
 * startAnimation posts no message itself, so frames begin only when a what=0 message is sent.
 */
package com.evroren.sharer.bluetooth.util;

import android.os.Handler;
import android.os.Message;

final class SwingHandler extends Handler {
    final MyView myView;

    SwingHandler(MyView wheel) {
        this.myView = wheel;
    }

    @Override
    public final void handleMessage(Message m) {
        double currTime = System.currentTimeMillis();
        double dt = currTime - myView.lastTime;
        switch (m.what) {
            case 0:
                // In reverse mode velocity decreases by accel * dt and stops at zero or below,
                // without rotating on that frame.
                if (myView.reverse) {
                    myView.velocity -= myView.accel * dt;
                    if (myView.velocity <= 0) {
                        return;
                    } else {
                        // 继续动画
                        myView.handler.sendEmptyMessageDelayed(0, myView.frameDelay);
                    }
                } else {
                    // In forward mode velocity starts negative and rises. With the 0.005
                    // acceleration set by startAnimation, a velocity of -1 and 20 ms frames, it
                    // gains 0.1 each frame and stops after 10 frames.
                    myView.velocity += myView.accel * dt;
                    if (myView.velocity >= 0) {
                        return;
                    } else {
                        // 继续动画
                        myView.handler.sendEmptyMessageDelayed(0, myView.frameDelay);
                    }
                }

                // 改变旋转角度
                double degrees = (myView.velocity * dt) + (myView.accel * dt * dt / 2);
                myView.rotate((float) degrees);
                myView.lastTime = System.currentTimeMillis();
                myView.invalidate();
                break;

            // 动画结束
            case 1:
                // Zeroing velocity and removing queued what=0 messages ends the loop at once.
                myView.velocity = 0;
                myView.handler.removeMessages(0);
                break;
        }
        super.handleMessage(m);
    }
}
