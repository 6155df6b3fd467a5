/*
 * Each tap also rebinds the list and then picks selection mode from the resulting selected count,
 * so turning everything off leaves selection mode.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

/**
 * Toggles select-all: each tap flips allSelected and applies the new value to every item.
 */
final class BackupSelectAllListener implements View.OnClickListener {
	
	final BackupActivity activity;

	BackupSelectAllListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.allSelected = !activity.allSelected;
		for (int i = 0; i < activity.adapter.getCount(); ++i) {
			BackupItem item = activity.adapter.getItem(i);
			item.selected = activity.allSelected;
		}
		activity.enterSelectionMode();
		// Setting the adapter again rebinds every visible row, so the changed selected flags show
		// up at once.
		activity.listView.setAdapter(activity.adapter);
		// After deselecting all, the count is 0 and exitSelectionMode runs after the unconditional
		// enterSelectionMode call above.
		if (activity.getSelectedCount() > 0) {
			activity.enterSelectionMode();
		} else {
			activity.exitSelectionMode();
		}
	}

}
