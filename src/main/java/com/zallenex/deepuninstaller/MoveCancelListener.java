/*
 * Dialog button handler that only finishes MoveActivity, so nothing is sent to MoveService.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

final class MoveCancelListener implements DialogInterface.OnClickListener {

	final MoveActivity activity;

	MoveCancelListener(MoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}

}
