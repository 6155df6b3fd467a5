package com.zallenex.deepuninstaller;

import android.database.DataSetObserver;

/**
 * Registered on the main lists' adapters: while batch mode shows, a change there redraws the batch
 * list, and so its count.
 */
final class CheckedItemsObserver extends DataSetObserver {
	final DeepUninstallerActivity activity;

	CheckedItemsObserver(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
		super.onChanged();
		if (activity.prefs.isBatchMode()) {
			activity.batchView.refresh();
		}
	}
}
