/*
 * Frame loop for MyRotaView. A what=0 message changes velocity by accel * dt, schedules the next
 * frame after frameDelay ms while velocity keeps its sign, adds the distance covered to rotation,
 * and redraws. A what=1 message zeroes velocity and cancels the pending frame.
 */
package com.evroren.sharer.bluetooth.util;

import android.os.Handler;
import android.os.Message;

final class RotaHandler extends Handler {
    final MyRotaView rota;

    RotaHandler(MyRotaView wheel) {
        this.rota = wheel;
    }

    @Override
    public final void handleMessage(Message m) {
        // dt is the number of milliseconds since the last frame; while lastTime is still 0, dt
        // equals the whole current epoch time.
        double currTime = System.currentTimeMillis();
        double dt = currTime - rota.lastTime;
        switch (m.what) {
            case 0:
                // In reverse mode velocity falls toward zero from above; the frame that reaches
                // zero or below returns without rotating or rescheduling.
                if (rota.reverse) {
                    rota.velocity -= rota.accel * dt;
                    if (rota.velocity <= 0) {
                        return;
                    } else {
                        // 继续动画
                        rota.handler.sendEmptyMessageDelayed(0, rota.frameDelay);
                    }
                } else {
                    // In forward mode velocity rises toward zero from below, and it stops in the
                    // same way once it reaches zero or more.
                    rota.velocity += rota.accel * dt;
                    if (rota.velocity >= 0) {
                        return;
                    } else {
                        // 继续动画
                        rota.handler.sendEmptyMessageDelayed(0, rota.frameDelay);
                    }
                }

                // 改变旋转角度
                double degrees = (rota.velocity * dt) + (rota.accel * dt * dt / 2);
                rotate((float) degrees);
                // lastTime is stamped after the rotation so that the next dt covers the gap
                // between frames.
                rota.lastTime = System.currentTimeMillis();
                rota.invalidate();
                break;

            // 动画结束
            case 1:
                rota.velocity = 0;
                // Removing what=0 cancels the frame already scheduled by sendEmptyMessageDelayed.
                rota.handler.removeMessages(0);
                break;
        }
        super.handleMessage(m);
    }

    /**
     * Uses the same sign-keeping % 360 wrap as MyView.rotate, applied to MyRotaView's rotation.
     */
    final void rotate(float dr) {
        rota.rotation += dr;
        if (rota.rotation > 360 || rota.rotation < -360) {
            rota.rotation = rota.rotation % 360;
        }
    }
}
