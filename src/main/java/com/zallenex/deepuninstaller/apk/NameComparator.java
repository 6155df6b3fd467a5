/*
 * String.compareTo on appName orders by char code and is case-sensitive, so uppercase names sort
 * before lowercase.
 */
package com.zallenex.deepuninstaller.apk;

import java.util.Comparator;

/**
 * 按名称升序排序
 */
final class NameComparator implements Comparator {
	@Override
	public final int compare(Object object, Object object1) {
		ApkItem item1 = (ApkItem) object;
		ApkItem item2 = (ApkItem) object1;
		return item1.info.appName.compareTo(item2.info.appName);
	}
}
