/*
 * Stores ApkCache entries in one SQLite table, apk_table, with pkg, appName and icon columns;
 * SQLiteOpenHelper runs onCreate to build the table the first time the database is opened. insert
 * draws the entry's Drawable into an ARGB bitmap and stores it as PNG bytes through BitmapUtil.
 * query returns a cursor over every row and column in no set order, and the caller must close it.
 */
package com.zallenex.deepuninstaller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.yang.system.canutil.BitmapUtil;

/**
 * Keeps ApkCache's entries in apk_table of apkcache.db at schema version 1: the icon as PNG bytes.
 */
final class ApkDatabase extends SQLiteOpenHelper {
	ApkDatabase(Context context) {
		// A null factory gives the default cursor type. Raising the version number above 1 makes
		// the helper call onUpgrade on the next open.
		super(context, "apkcache.db", null, 1);
	}

	public final Cursor query() {
		return getReadableDatabase().query("apk_table", null, null, null, null,
				null, null);
	}

	/**
	 * Returns the new row id, or -1 on error.
	 */
	public final long insert(ApkEntry entry) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("pkg", entry.packageName);
		contentValues.put("appName", entry.appName);
		// 把图标画到位图上，以 PNG 存储
		Drawable icon = entry.icon;
		Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The bounds match the bitmap's size, so the icon covers the whole bitmap without scaling.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		icon.draw(canvas);
		contentValues.put("icon", BitmapUtil.toIconData(bmp));
		return getWritableDatabase().insert("apk_table", null, contentValues);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apk_table (_id INTEGER PRIMARY KEY, pkg TEXT, appName TEXT, icon BLOB);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
