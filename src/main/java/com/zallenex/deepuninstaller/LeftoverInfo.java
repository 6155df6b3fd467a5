/*
 * Holds one package's leftover-file record: names read from cursor rows, and absolute paths under
 * the SD card root. It is Serializable so it can travel as an Intent extra to the service that
 * calls deleteFiles. getTotalSize adds up FileUtils sizes over every path. deleteFiles removes
 * only paths whose canonical form lies strictly inside the canonical SD card root.
 */
package com.zallenex.deepuninstaller;

import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 软件详情
 */
public final class LeftoverInfo implements Serializable{
    /**
     * Every stored path is built on the SD card's root, and deleteFiles skips anything that resolves
     * outside it.
     */
    private static String sdcardRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }
    /**
     * 中文名
     */
    public String chineseName;
    /**
     * 英文名
     */
    public String englishName;
    /**
     * apk名
     */
    public String apkName;
    /**
     * 残遗文件路径集合
     */
    public ArrayList<String> filePaths = new ArrayList<String>();


    public final long getTotalSize() {
        long ret = 0;
        for (String path : filePaths) {
            ret += FileUtils.getSize(new File(path));
        }
        return ret;
    }

    public final void loadFromCursor(Cursor cursor) {
    	if (cursor == null){

    	} else {
    		cursor.moveToFirst();
    		// Each row overwrites the three names, so the last row's names are kept, while every
    		// row adds its own path. Calling this again appends the paths a second time.
    		while (!cursor.isAfterLast()){
    			chineseName = cursor.getString(cursor.getColumnIndex("softChinesename"));
    			englishName = cursor.getString(cursor.getColumnIndex("softEnglishname"));
    			apkName     = cursor.getString(cursor.getColumnIndex("apkname"));
                // No separator is inserted. For example, "/Android/x" becomes "<sd card>/Android/x".
                filePaths.add( sdcardRoot() + cursor.getString(cursor.getColumnIndex("filepath")));
                cursor.moveToNext();
            }
        }
    }



    /**
     * 删除对象所代表的文件(同步方法)
     */
    public final void deleteFiles() {
        for (String path : filePaths){
            File file = new File(path);
            if (isUnderSdcard(file)) {
                FileUtils.delete(file);
            }
        }
    }

    private static boolean isUnderSdcard(File file) {
        try {
            // Canonical paths resolve ".." and symbolic links, so "<root>/a/../../x" is rejected.
            String base = new File(sdcardRoot()).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator rejects sibling prefixes such as "<root>2/x", and the root
            // itself.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the root and is not deleted.
            return false;
        }
    }
}
