/*
 * Runnable that shows the move_fail string as a long toast through MoveService's application
 * context; it keeps no other state.
 */
package com.zallenex.deepuninstaller;

import android.widget.Toast;

import com.yang.accelerator.R;

final class MoveFailToast implements Runnable {

	final MoveService service;

	MoveFailToast(MoveService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		
		Toast.makeText(service.getApplicationContext(), R.string.move_fail,
				Toast.LENGTH_LONG).show();
	}

}
