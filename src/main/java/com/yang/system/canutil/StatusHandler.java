/*
 * Maps the step codes sent through sendState to the four step icons. A code ending in 0 marks a
 * step as running, and the code one higher marks it done. Finishing 21 queues 40 and finishing 41
 * queues 30, so the steps light in the order process, memory, service, final. Code 3 closes the
 * result popup and restores the start screen with fresh memory figures.
 */
package com.yang.system.canutil;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yang.accelerator.R;

//////////////////////////// 结果图层/////////////////////////
final class StatusHandler extends Handler {
	final AcceleratorController controller;

	StatusHandler(AcceleratorController ac) {
		super();
		controller = ac;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// Code 3 expects showResultPopup to have run already, since that is where resultPopup
			// is assigned.
			controller.resultPopup.dismiss();
			controller.startLayout.setVisibility(View.VISIBLE);
			controller.proStepView.setBackgroundResource(R.drawable.clwa);
			controller.bufStepView.setBackgroundResource(R.drawable.clwa);
			controller.markStepView.setBackgroundResource(R.drawable.clwa);
			controller.serStepView.setBackgroundResource(R.drawable.clwa);
			controller.endLayout.setVisibility(View.GONE);
			controller.showLayout.setVisibility(View.VISIBLE);
			// Reloads the process count and usage so the start screen shows values from after the
			// clean.
			controller.updateMemoryInfo();
			break;
		case 100:
			AcceleratorController.isActive();
			break;

		case 10:
			controller.proStepView.setBackgroundResource(R.drawable.cling);
			break;
		case 11:
			controller.proStepView.setBackgroundResource(R.drawable.cldo);
			break;
		case 20:
			controller.bufStepView.setBackgroundResource(R.drawable.cling);
			break;
		case 21:
			controller.bufStepView.setBackgroundResource(R.drawable.cldo);
			controller.sendState(40);
			break;
		case 30:
			controller.markStepView.setBackgroundResource(R.drawable.cling);
			break;
		case 31:
			controller.markStepView.setBackgroundResource(R.drawable.cldo);
			break;
		case 40:
			controller.serStepView.setBackgroundResource(R.drawable.cling);
			break;
		case 41:
			controller.serStepView.setBackgroundResource(R.drawable.cldo);
			controller.sendState(30);
			break;
		}
	}
}
