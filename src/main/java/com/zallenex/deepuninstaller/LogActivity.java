/*
 * Screen listing the uninstall log. onCreate queries log_table and hands the cursor to
 * LogCursorAdapter; the back button finishes, and the clear button leads to a confirm dialog whose
 * positive button runs ClearLogConfirmListener. The cursor is kept as a field so that onDestroy
 * can close it.
 */
package com.zallenex.deepuninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.yang.accelerator.R;

/**
 * 卸载记录: every log_table row, newest first.
 */
public class LogActivity extends Activity {
	Cursor cursor;
	LogCursorAdapter adapter;

	public static void start(Context context) {
		context.startActivity(new Intent(context, LogActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		findViewById(R.id.backBtn).setOnClickListener(new LogFinishListener(this));
		findViewById(R.id.clearBtn).setOnClickListener(new LogButtonListener(this));
		// Passing null for the columns returns all of them; "date DESC" puts the largest
		// millisecond timestamp, the newest row, first.
		cursor = DeepUninstallerApp.getInstance().getLogHelper().getReadableDatabase()
				.query("log_table", null, null, null, null, null, "date DESC");
		adapter = new LogCursorAdapter(this, this, cursor);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
	}

	/**
	 * The negative button has a null listener, so cancelling only closes the dialog.
	 */
	final void showClearDialog(LogActivity activity) {
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(R.string.dialog_title_info);
		builder.setMessage(R.string.dialog_clear_log);
		builder.setPositiveButton(R.string.dialog_confirm, new ClearLogConfirmListener(activity));
		builder.setNegativeButton(R.string.dialog_cancel, null);
		builder.create();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before super.onDestroy, so the query's resources are released once
		// the screen is gone.
		cursor.close();
		super.onDestroy();
	}
}
