/*
 * Keeps package entries (app name, package, icon) in a map keyed by package name. The map is
 * filled once from ApkDatabase when the object is built. Lookups read only the map. addEntry
 * writes to the database first and adds to the map only when the insert succeeds.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class ApkCache {
	private Context context;
	private HashMap cache;
	private ApkDatabase db;

	public ApkCache(Context context) {
		this.context = context;
		this.db = new ApkDatabase(this.context);
		cache = new HashMap();
		AppLog.info("ApkCache +++");
		Cursor cursor = db.query();
		if (cursor != null) {
			// Rows are read from the first row until the cursor is past the last one. An empty
			// cursor ends the loop at once.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				ApkEntry entry = new ApkEntry();
				entry.appName = cursor.getString(cursor
						.getColumnIndex("appName"));
				entry.packageName = cursor.getString(cursor
						.getColumnIndex("pkg"));
				byte[] data = cursor.getBlob(cursor.getColumnIndex("icon"));
				// A null icon blob leaves icon null and nothing is decoded.
				if (null != data) {
					entry.icon = new BitmapDrawable(BitmapFactory
							.decodeByteArray(data, 0, data.length));
				}
				// If two rows share a package name, the later row replaces the earlier entry.
				cache.put(entry.packageName, entry);
				cursor.moveToNext();
			}
			cursor.close();
		}
		AppLog.info("ApkCache ---");
	}

	public final ApkEntry getEntry(String packageName) {
		return (ApkEntry) cache.get(packageName);
	}

	public final boolean addEntry(String pkg, Drawable ic, String name) {
		ApkEntry dbEntry = new ApkEntry();
		dbEntry.appName = name;
		dbEntry.packageName = pkg;
		dbEntry.icon = ic;
		// An insert result of -1 counts as failure: the map is left unchanged and false is
		// returned.
		if (db.insert(dbEntry) != -1) {
			this.cache.put(pkg, dbEntry);
			return true;
		}
		return false;
	}
}
