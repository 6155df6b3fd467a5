/*
 * Holds the icon, name and detail views of one user-app row.
 */
package com.zallenex.deepuninstaller;

import android.widget.ImageView;
import android.widget.TextView;

final class UserAppViewHolder {
	public ImageView icon;
	public TextView appName;
	public TextView version;
}
