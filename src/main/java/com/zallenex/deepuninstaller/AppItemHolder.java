/*
 * Groups the icon, name and version-line views of one list row.
 */
package com.zallenex.deepuninstaller;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {
	public ImageView icon;
	public TextView name;
	public TextView version;
}
