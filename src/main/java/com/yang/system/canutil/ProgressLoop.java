/*
 * Worker loop that posts a tick (code 1) to uiHandler every 30 ms until progressDone is set. When
 * the rotating view reads 200 it posts code 2 to show the results and ends the loop. It then
 * clears progressDone so the next start can loop again.
 */
package com.yang.system.canutil;

import android.os.Message;

final class ProgressLoop implements Runnable {
	final AcceleratorController controller;
	ProgressLoop(AcceleratorController ac){
		controller=ac;
	}
	
	@Override
	public final void run() {
		// 扫描结束则循环退出
		while (!controller.progressDone) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message message = Message.obtain();
			message.what = 1;
			controller.uiHandler.sendMessage(message);
			// 转到200度时停止进度
			if (controller.rotateView.getAngle() == 200f) {
				// 最后一次显示结果，发送2
				Message messageStop = Message.obtain();
				messageStop.what = 2;
				controller.uiHandler.sendMessage(messageStop);
				controller.progressDone = true;
			}
		}
		controller.progressDone = false;
	}

}
