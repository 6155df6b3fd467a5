/*
 * Handles a tap on a row's move button. It reads the ListEntry from the view's tag and wraps its
 * app in a one-element list. A phone-storage app goes to confirmMove with its label, and an
 * SD-card app goes straight to moveItems.
 */
package com.zallenex.deepuninstaller;

import android.view.View;

import java.util.ArrayList;

final class MovableItemClickListener implements View.OnClickListener {

	final MovableAppAdapter adapter;
	
	MovableItemClickListener(MovableAppAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		ListEntry entry = (ListEntry) v.getTag();
		// A view without a tag is ignored.
		if (entry != null) {
			ArrayList<AppInfo> newList = new ArrayList<AppInfo>();
			newList.add(((AppInfo)entry.info));
			if (!((AppInfo) entry.info).onSdCard) {
				adapter.activity.confirmMove(
						((AppInfo) entry.info).label, newList);
			} else {
				adapter.activity.moveItems(newList);
			}
		}
	}
}
