/*
 * Compares the second item's modifiedDate with the first's, so the later timestamp sorts earlier.
 */
package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按修改时间降序排序，新的在前。modifiedDate 为 yyyy-MM-dd HH:mm，按字符串比较即按时间比较。
 */
final class DateComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem item1 = (ApkItem) object;
		ApkItem item2 = (ApkItem) object1;
		return item2.info.modifiedDate.compareTo(item1.info.modifiedDate);
	}
}
