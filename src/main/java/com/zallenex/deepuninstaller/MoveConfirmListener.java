/*
 * Dialog button handler that hands a package to MoveService and then closes the activity; the
 * button index is ignored.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.content.Intent;

final class MoveConfirmListener implements DialogInterface.OnClickListener {

	final MoveActivity activity;
	final String pkg;

	MoveConfirmListener(MoveActivity activity, String pkg) {
		this.activity = activity;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		
		Intent intent = new Intent(activity.getApplicationContext(), MoveService.class);
		// These extras, action code 1 and the package name, are what the service receives.
		intent.putExtra("action", 1);
		intent.putExtra("pkg", pkg);
		activity.startService(intent);
		activity.finish();
	}
}
