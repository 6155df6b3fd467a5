/*
 * On its own thread, sends a what=0 message to the popup's handler and then sleeps one second,
 * repeating until finished is true; the views are changed only on the handler's thread.
 */
package com.evroren.sharer.bluetooth.util;

import android.os.Message;

final class CountdownTask implements Runnable {
	final CleanResultPopup owner;

	CountdownTask(CleanResultPopup popup) {
		owner = popup;
	}

	@Override
	public final void run() {
		while (!owner.finished) {
			try {
				Message message = Message.obtain();
				message.what = 0;
				owner.handler.sendMessage(message);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
