/*
 * Applies each what=0 tick by showing the current count and then decrementing it. The labels read
 * 5, 4, 3, 2, 1, 0, and the sixth tick takes the count to -1, which closes the popup about five
 * seconds after the first tick.
 */
package com.evroren.sharer.bluetooth.util;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	final CleanResultPopup owner;

	CountdownHandler(CleanResultPopup popup) {
		owner = popup;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			owner.closeButton.setText("关   闭" + "(" + owner.countdown + ")");
			owner.countdown--;
			if (owner.countdown < 0) {
				owner.popup.dismiss();
				owner.finished = true;
				// Setting finished ends CountdownTask's loop, and the count returns to 5.
				owner.countdown = 5;
				if (!owner.closedByUser) {
					owner.notifyClosed();
				}
			}
			break;
		}
	}
}
