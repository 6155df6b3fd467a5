/*
 * Binds BackupItem rows to the apk_item layout, showing the icon, the label with its version, the
 * file size and a check state taken from BackupItem.selected. The ListView may pass in a recycled
 * row, so every call sets each field again, including clearing the version text.
 */
package com.zallenex.deepuninstaller;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.ArrayList;

/**
 * Rows of the backup screen, drawn with the apk manager's row layout; the check follows
 * BackupItem.selected.
 */
final class BackupAdapter extends ArrayAdapter<BackupItem> {
	final BackupActivity activity;

	BackupAdapter(BackupActivity activity) {
		// Resource id 0 is passed because getView inflates its own layout. The list starts empty
		// until BackupActivity adds items.
		super(activity, 0, new ArrayList<BackupItem>());
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		BackupItem item = getItem(position);
		if (v == null) {
			v = View.inflate(activity, R.layout.apk_item, null);
		}
		((ImageView) v.findViewById(R.id.icon)).setImageDrawable(item.icon);
		((TextView) v.findViewById(R.id.appname)).setText(item.label + " " + item.versionName);
		((TextView) v.findViewById(R.id.size)).setText(activity.getString(R.string.apk_size,
				Formatter.formatFileSize(activity, item.file.length())));
		((TextView) v.findViewById(R.id.version)).setText("");
		((TextView) v.findViewById(R.id.textView2)).setText(item.selected ? R.string.tagged : R.string.untagged);
		((ImageView) v.findViewById(R.id.uninstall)).setImageResource(item.selected ? R.drawable.check_on : R.drawable.check_off);
		return v;
	}
}
