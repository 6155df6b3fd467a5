/*
 * Narrows BatchAppAdapter to entries whose app is movable and not on the SD card. getCount and
 * getItem count and index only the matching entries of the underlying list. Both rescan the whole
 * list on every call, so their cost grows with list size.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.List;

final class FilteredBatchAdapter extends BatchAppAdapter {

	FilteredBatchAdapter(BatchListHost batchListHost, Context context,
			List<ListEntry> items) {
		super(batchListHost, context, items);
	}
	/**
	 * Unlike the parent, checking an entry here never calls checkDeviceAdmin.
	 */
	@Override
	public final void toggleSelection(int position) {
		ListEntry entry = this.host.adapter.getItem(position);
		if (entry != null) {
			entry.checked = !entry.checked;
			this.host.updateCount(this.host.countSelected());
			View view = this.host.listView.findViewWithTag("view_"
					+ ((AppInfo) entry.info).packageName);
			if (view != null) {
				if (view != null) {
					TextView name = ((TextView) view.findViewById(R.id.appname));
					name.setTextColor(entry.checked ? selectedColor : normalColor);
					ImageView mImageUninstall = (ImageView) view
							.findViewById(R.id.uninstall);
					mImageUninstall
							.setImageResource(entry.checked ? R.drawable.yang_select_ok
									: R.drawable.yang_select_cancel);
				}
			}
		}
	}

	@Override
	public final int getCount() {
		int c = super.getCount();
		int count = 0;
		for (int i = 0; i < c; i++) {

			ListEntry entry = super.getItem(i);

			if (((AppInfo) entry.info).movable == true
					&& ((AppInfo) entry.info).onSdCard == false) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final ListEntry getItem(int position) {
		int c = super.getCount();
		int index = -1;
		// index counts only matching entries. For example, with [movable on phone, on SD, movable
		// on phone], position 1 returns the third entry.
		for (int i = 0; i < c; i++) {
			ListEntry entry = super.getItem(i);
			if (((AppInfo) entry.info).movable == true
					&& ((AppInfo) entry.info).onSdCard == false) {
				index++;
				if (index == position) {
					return entry;
				}
			}
		}
		// A position past the last match returns null, and toggleSelection skips null entries.
		return null;
	}

}
