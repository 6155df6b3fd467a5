/*
 * Binds rows of the uninstall-log cursor into log_item views. newView only inflates, and bindView
 * fills every field on each bind, so recycled views never keep stale text. Each row shows three
 * things: the app name with a system or personal tag and the uninstall result, the formatted
 * uninstall time, and size and version text. A backup badge shows text, color and icon that depend
 * on hasBackUp.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LogCursorAdapter extends CursorAdapter {
	
	final LogActivity activity;

	public LogCursorAdapter(LogActivity activity, Context context, Cursor c) {
		super(context, c);
		this.activity = activity;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		
		TextView nameState = (TextView) view.findViewById(R.id.name_state);
		TextView date = (TextView) view.findViewById(R.id.date);
		TextView backup = (TextView) view.findViewById(R.id.backup);
		TextView other = (TextView) view.findViewById(R.id.other);
		
		// Column indexes are looked up by name on every bind.
		String name = cursor.getString(cursor.getColumnIndex("name"));
		// The flags system, state and hasBackUp count as true only when stored as exactly 1, and
		// any other value reads as false.
		boolean system = (cursor.getInt(cursor.getColumnIndex("system")) == 1);
		boolean state = (cursor.getInt(cursor.getColumnIndex("state")) == 1);
		// Stored as epoch milliseconds, the form new Date expects.
		long uninstallDate = cursor.getLong(cursor.getColumnIndex("date"));
		boolean hasBackUp = (cursor.getInt(cursor.getColumnIndex("hasBackUp")) == 1);
		int apkSize = cursor.getInt(cursor.getColumnIndex("size"));
		String version = cursor.getString(cursor.getColumnIndex("verName"));
		// For example, name "Foo" with system 1 and state 1 renders as Foo(system label) followed
		// by a space and the success text.
		String nameStateInfo = system ? "("+activity.getString(R.string.btn_system_app)+")" : 
			"("+activity.getString(R.string.btn_personal_app)+")";
		nameState.setText(new StringBuilder(name).append(nameStateInfo)
				.append(" ").append(state ? activity.getString(R.string.uninstall_success) :
						activity.getString(R.string.uninstall_fail)));
		// Selecting the view is what lets a marquee-ellipsized TextView scroll its long text.
		nameState.setSelected(true);
		// Formatted in the default time zone with the yyyy-MM-dd HH:mm pattern; a new formatter is
		// built on each bind.
		date.setText(new StringBuilder(activity.getString(R.string.apk_uninstall_date,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(uninstallDate)))));
		StringBuilder sb = new StringBuilder();
		// size is a byte count turned into readable units by Formatter.
		sb.append(activity.getString(R.string.apk_size, Formatter.formatFileSize(context, apkSize)));
		sb.append(" "); sb.append(activity.getString(R.string.apk_version, version));
		other.setText(sb);
		backup.setText(hasBackUp ? R.string.file_backuped : R.string.file_not_backuped);
		// The badge gets one of two fixed colors and a yes or no drawable in the start position.
		backup.setTextColor(Color.parseColor(hasBackUp ? "#1FBBA6" : "#F27935"));
		backup.setCompoundDrawablesWithIntrinsicBounds(hasBackUp ? R.drawable.yes : R.drawable.no
				, 0, 0, 0);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		// With a null parent the root's layout params are not resolved against the list; bindView
		// fills the content afterwards.
		return View.inflate(context, R.layout.log_item, null);
	}

}
