/*
 * Runs stopOtherServices on a worker thread, giving it the activity and stateHandler so it can
 * send progress messages.
 */
package com.yang.system.canutil;

final class ScanTask implements Runnable {
	final AcceleratorController controller;

	ScanTask(AcceleratorController ac) {
		controller = ac;
	}

	@Override
	public final void run() {
		RunningServiceMonitor rMonitor = new RunningServiceMonitor(
				controller.activity, controller.stateHandler);
		rMonitor.stopOtherServices();
	}
}
