/*
 * Orders list entries by AppInfo apkSize, largest first, by swapping the Long.compareTo operands
 * relative to the ascending order.
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

final class SizeDescComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry entry1 = (ListEntry) obj1;
        ListEntry entry2 = (ListEntry) obj2;
        return Long.valueOf(((AppInfo) entry2.info).apkSize).compareTo(Long.valueOf(((AppInfo) entry1.info).apkSize));
    }
}
