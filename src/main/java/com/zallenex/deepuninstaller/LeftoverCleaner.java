/*
 * Looks up the leftover files of an uninstalled package and, if they take up space, builds a
 * confirmation dialog that hands deletion to MoveService. The constructor first makes sure the
 * clearpath2.db asset has been copied into the app's database directory, and only then creates the
 * SoftDetailDbHelper that reads it.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.text.format.Formatter;

import com.yang.accelerator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class LeftoverCleaner {
	Context context;
	private SoftDetailDbHelper finder;
	public LeftoverCleaner(Context context) {
		this.context = context;
		copyDatabase();
		this.finder = new SoftDetailDbHelper(this,context);
	}
	private void copyDatabase() {
		String databaseFilename = context.getDatabasePath("clearpath2.db").getPath();
		File dbFile = new File(databaseFilename);
		// The copy happens only when the file is missing; an existing file is kept as it is.
		if (!dbFile.exists()) {
		
			// Creates the databases directory, which may not exist before any database has been
			// opened.
			dbFile.getParentFile().mkdirs();
			
			try (InputStream is = context.getAssets().open("clearpath2.db");
					FileOutputStream fos = new FileOutputStream(databaseFilename)) {
				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 at end of stream; a 0 also ends the loop.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (Exception e) {
				// A partial copy is removed, so the next start copies the asset again.
				dbFile.delete();
			}
		}
	}
	
	/**
     * 弹出清理软件残余文件提示框
     *
     * @param pkg
     */
    public final void promptCleanup(String pkg){
        // null means the package has no record, and no dialog is shown.
        LeftoverInfo localSoftDetail=finder.getSoftDetail(pkg);
        if (localSoftDetail==null){
        	
        }else{
        	long size=localSoftDetail.getTotalSize();
        	// A total size of zero shows no dialog.
        	if(size>0){
        		DialogBuilder builder = new DialogBuilder(context);
				builder.setTitle(R.string.dialog_title_info);  
				// A size above zero means getTotalSize summed at least one path, so
				// filePaths.get(0) exists.
				builder.setMessage(new StringBuilder(context.getString(R.string.dialog_detect_dirty_file,localSoftDetail.chineseName,localSoftDetail.filePaths.get(0),Formatter.formatFileSize(context, size))));
				builder.setPositiveButton(R.string.dialog_delete_now,new DeleteConfirmListener(this,localSoftDetail,size));
				builder.setNegativeButton(R.string.dialog_delete_not_now,null);
				builder.create();
        	}
        }
    }

}
