/*
 * Holds one list row's icon, name and select views so AppListAdapter can reuse them from the row's
 * tag.
 */
package com.yang.system.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;

	TextView name;

	TextView select;

	final AppListAdapter adapter;

	ViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
