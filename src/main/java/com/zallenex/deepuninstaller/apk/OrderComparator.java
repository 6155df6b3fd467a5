/*
 * Sorts ApkItems by ascending order, which ScanHandler sets as follows: 0 newer, 1 not installed,
 * 2 same version, 3 older.
 */
package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按安装状态升序排序
 */
final class OrderComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem item1 = (ApkItem) object;
		ApkItem item2 = (ApkItem) object1;
		return Integer.valueOf(item1.order).compareTo(
				Integer.valueOf(item2.order));
	}
}
