/*
 * Click handler that asks the log activity to show its clear-log dialog, passing the activity
 * itself as the argument.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

final class LogButtonListener implements View.OnClickListener {
	
	final LogActivity activity;
	
	LogButtonListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.showClearDialog(activity);
	}

}
