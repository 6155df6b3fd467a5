/*
 * Click handler that just finishes the log activity.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

final class LogFinishListener implements View.OnClickListener {
	
	final LogActivity activity;
	
	LogFinishListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}

}
