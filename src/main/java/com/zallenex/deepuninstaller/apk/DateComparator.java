package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按修改时间降序排序，新的在前。modifiedDate 为 yyyy-MM-dd HH:mm，按字符串比较即按时间比较。
 */
final class DateComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem appinfo = (ApkItem) object;
		ApkItem appinfo1 = (ApkItem) object1;
		return appinfo1.info.modifiedDate.compareTo(appinfo.info.modifiedDate);
	}
}
