/*
 * Accepts names that end in the given extension, case-sensitively, and also any directory, so
 * scanDirectory both finds files and can recurse.
 */
package com.zallenex.deepuninstaller.apk;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter {
	final ApkFileScanner scanner;
	final String extension;

	ExtensionFilter(ApkFileScanner scanner, String extension) {
		this.scanner = scanner;
		this.extension = extension;
	}

	@Override
	public final boolean accept(File file, String name) {
		return name.endsWith(extension) || new File(file, name).isDirectory();
	}
}
