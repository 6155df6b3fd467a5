/*
 * Dialog button handler that empties the uninstall log and refreshes the activity's list.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

final class ClearLogConfirmListener implements DialogInterface.OnClickListener {
	final LogActivity activity;
	
	ClearLogConfirmListener(LogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		SQLiteDatabase db = DeepUninstallerApp.getInstance().getLogHelper().getWritableDatabase();
		// A null where clause deletes every row of log_table.
		db.delete("log_table", null, null);
		// The cursor must be requeried and the adapter notified, or the list keeps showing the
		// deleted rows.
		activity.cursor.requery();
		activity.adapter.notifyDataSetChanged();
	}
}
