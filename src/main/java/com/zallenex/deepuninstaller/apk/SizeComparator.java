package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按文件大小降序排序，大的在前
 */
final class SizeComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem appinfo = (ApkItem) object;
		ApkItem appinfo1 = (ApkItem) object1;
		return Long.valueOf(appinfo1.info.size).compareTo(
				Long.valueOf(appinfo.info.size));
	}
}
