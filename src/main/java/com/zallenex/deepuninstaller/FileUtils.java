/*
 * Static file helpers: a copy-then-delete move, a recursive size sum and a recursive delete.
 */
package com.zallenex.deepuninstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

	/**
	 * Copies fromfile into the file named by todir in 1 KB chunks, then deletes the source;
	 * returns false if opening, reading or writing throws, and the source is not deleted in that
	 * case. The method is synchronized on the class, so two moves never run at the same time.
	 */
	public static synchronized boolean moveFile(File todir, File fromfile) {
		try (FileInputStream fis = new FileInputStream(fromfile);
				FileOutputStream fos = new FileOutputStream(todir)) {
			int c;
			byte[] b = new byte[1024];
			while ((c = fis.read(b)) != -1) {
				fos.write(b, 0, c);
			}
			fos.flush();
			fos.close();
			fis.close();
			// The result of delete is not checked, so the method returns true once the copy
			// succeeds.
			fromfile.delete();
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	/** 文件或目录（递归）的总大小；不存在时为 0 */
	public static long getSize(File file) {
		long size = file.length();
		File[] children = file.listFiles();
		if (children != null) {
			// A directory's own length is discarded and its size becomes the sum of its children,
			// so an empty directory gives 0.
			size = 0;
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/** 删除文件或目录（递归） */
	public static void delete(File file) {
		// Children are removed first because File.delete cannot remove a directory that still has
		// entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

}
