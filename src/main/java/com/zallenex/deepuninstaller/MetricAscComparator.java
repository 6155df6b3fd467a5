/*
 * Orders list entries by the AppInfo flags value, smallest first, boxed to Long so that compareTo
 * returns -1, 0 or 1.
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

final class MetricAscComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry entry1 = (ListEntry) obj1;
        ListEntry entry2 = (ListEntry) obj2;
        return Long.valueOf(((AppInfo) entry1.info).flags).compareTo(Long.valueOf(((AppInfo) entry2.info).flags));
    }
}
