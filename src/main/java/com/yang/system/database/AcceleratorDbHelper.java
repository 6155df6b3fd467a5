/*
 * Keeps a single SQLite table, pro_table, that records apps by label, package name and an isSys
 * flag. insertProcess adds an app only if its package name is not yet stored. The query and delete
 * methods find rows by that package name.
 */
package com.yang.system.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallenex.deepuninstaller.AppInfo;

public final class AcceleratorDbHelper extends SQLiteOpenHelper {
	public AcceleratorDbHelper(Context context) {
		super(context, "accelerator.db", null, 1);
	}

	/**
	 * Returns the new row id. It returns -1 when a row with the same packageName already exists,
	 * and insert itself also returns -1 on failure.
	 */
	public final long insertProcess(AppInfo appInfo) {
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		long rowId;

		// The lookup cursor is only used for its count and is closed right away.
		Cursor existing = this.queryByPackage(appInfo.packageName);
		boolean exists = existing.getCount() > 0;
		existing.close();
		if (exists) {
			rowId = -1;
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put("name", appInfo.label);
			contentValues.put("packageName", appInfo.packageName);
			// isSys is filled from isWhitelisted(): 1 for whitelisted, 0 otherwise.
			contentValues.put("isSys", appInfo.isWhitelisted() ? 1 : 0);

			rowId = sqliteDatabase
					.insert("pro_table", null, contentValues);
		}

		return rowId;
	}

	public final Cursor queryAll() {
		return getWritableDatabase().query("pro_table", null, null, null, null,
				null, null);
	}

	/**
	 * String.valueOf turns a null package name into the text "null", so null matches only a row
	 * stored with that exact text.
	 */
	public final Cursor queryByPackage(String packageName) {
		return getWritableDatabase().query(
				"pro_table",
				null,
				"packageName=?",
				new String[] { String.valueOf(packageName) }, null, null,
				null);
	}

	public final int deleteByPackage(String packageName) {
		return getWritableDatabase().delete(
				"pro_table",
				"packageName=?",
				new String[] { String.valueOf(packageName) });
	}

	// SQL's creatation table.
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The table also has icon and rss columns, but insertProcess never fills them, so they
		// stay null in rows it adds.
		db.execSQL(new StringBuilder("CREATE TABLE ").append("pro_table")
				.append(" (").append("_id").append(" INTEGER PRIMARY KEY,")
				.append("icon").append(" BLOB,").append("name")
				.append(" TEXT,").append("packageName").append(" TEXT,")
				.append("rss").append(" TEXT,").append("isSys")
				.append(" INTEGER").append(");").toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		;
	}
}
