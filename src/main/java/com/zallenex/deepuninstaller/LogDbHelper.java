package com.zallenex.deepuninstaller;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The uninstall log: one row of log_table in log.db per uninstall attempt, read by
 * LogCursorAdapter.
 */
public final class LogDbHelper extends SQLiteOpenHelper {
	LogDbHelper(Context context) {
		super(context, "log.db", null, 1);
	}

	/**
	 * state is the outcome of the uninstall. The date is now, and hasBackUp tells whether the
	 * app's backup file exists.
	 */
	public final long addLog(AppInfo app, boolean state) {
		ContentValues values = new ContentValues();
		values.put("name", app.label);
		values.put("system", app.isSystem ? 1 : 0);
		values.put("state", state ? 1 : 0);
		values.put("date", System.currentTimeMillis());
		values.put("hasBackUp", DeepUninstallerApp.getBackupFile(app.packageName).exists() ? 1 : 0);
		values.put("size", app.apkSize);
		values.put("verName", app.versionName);
		return getWritableDatabase().insert("log_table", null, values);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE log_table (_id INTEGER PRIMARY KEY, name TEXT, system INTEGER,"
				+ " state INTEGER, date INTEGER, hasBackUp INTEGER, size INTEGER, verName TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
