/*
 * Fields for the icon, name and version views of one movable_item row.
 */
package com.zallenex.deepuninstaller;

import android.widget.ImageView;
import android.widget.TextView;

final class MovableItemViewHolder {
	
	public ImageView icon;
	public TextView appName;
	public TextView version;
}
