/*
 * Opens clearpath2.db at version 1 and looks up one softdetail row by package name. onCreate and
 * onUpgrade do nothing, so the softdetail table must already exist in the file for the query to
 * work.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SoftDetailDbHelper extends SQLiteOpenHelper {
    final LeftoverCleaner owner;

    SoftDetailDbHelper(LeftoverCleaner owner, Context context) {
        super(context, "clearpath2.db", null, 1);
        this.owner = owner;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int from, int to) {
    }

    public final LeftoverInfo getSoftDetail(String packageName) {
        Cursor cursor;
        LeftoverInfo detail = null;
        // Null columns select every column, and the package name is bound as an argument rather
        // than pasted into the SQL.
        cursor = getReadableDatabase().query("softdetail", null, "apkname = ?", new String[]{packageName}, null, null, null);
        if (cursor != null) {
            // Only the first matching row is loaded; with no match the method returns null.
            if (cursor.moveToFirst()) {
                detail = new LeftoverInfo();
                detail.loadFromCursor(cursor);
            }
            cursor.close();
        }
        return detail;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }
}
