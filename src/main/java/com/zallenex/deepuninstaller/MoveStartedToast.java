/*
 * Runnable that shows the dialog_moving_app string as a long toast through MoveService's
 * application context; it keeps no other state.
 */
package com.zallenex.deepuninstaller;

import android.widget.Toast;

import com.yang.accelerator.R;

final class MoveStartedToast implements Runnable {

	final MoveService service;

	MoveStartedToast(MoveService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		
		Toast.makeText(service.getApplicationContext(), R.string.dialog_moving_app, Toast.LENGTH_LONG).show();
	}

}
