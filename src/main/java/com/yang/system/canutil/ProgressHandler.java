/*
 * Turns ProgressLoop's messages into animation steps on the controller's looper. Code 1 advances
 * the rotating view, starts the kill task at angle 50 and the service scan at 160, and marks the
 * final step done at 195. Code 2 resets the view to 10 and shows the result popup.
 */
package com.yang.system.canutil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yang.accelerator.R;

final class ProgressHandler extends Handler {
	final  AcceleratorController controller;
	ProgressHandler(AcceleratorController ac){
		super();
		controller=ac;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			controller.rotateView.setImageRes(R.drawable.feng1);
			controller.rotateView.increaseAngle();
			controller.rotateView.startAnimation();
			if (controller.rotateView.getAngle() == 50f) {
				Log.d("yang", "suc111111");
				controller.startKilling();
			}
			if (controller.rotateView.getAngle() == 160f) {
				controller.startScanTask();		
			}
			if (controller.rotateView.getAngle() == 195f) {
				controller.sendState(31);// 发送航标
			}
		}

		// 停止设置
		if (msg.what == 2) {
			controller.rotateView.setImageRes(R.drawable.feng2);
			controller.rotateView.startAnimation();
			controller.rotateView.setAngle(10f);
			controller.showResultPopup();
		}
	}
}
