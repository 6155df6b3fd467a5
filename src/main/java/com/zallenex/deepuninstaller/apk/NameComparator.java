package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按名称升序排序
 */
final class NameComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem appinfo = (ApkItem) object;
		ApkItem appinfo1 = (ApkItem) object1;
		return appinfo.info.appName.compareTo(appinfo1.info.appName);
	}
}
