/*
 * Boxes both sizes as Long and compares the second with the first, so larger files come first and
 * no subtraction can overflow.
 */
package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按文件大小降序排序，大的在前
 */
final class SizeComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem item1 = (ApkItem) object;
		ApkItem item2 = (ApkItem) object1;
		return Long.valueOf(item2.info.size).compareTo(
				Long.valueOf(item1.info.size));
	}
}
