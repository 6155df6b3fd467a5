/*
 * Orders list entries by AppInfo lastModified, smallest value first, using Long.compareTo to avoid
 * the overflow that subtraction could cause.
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

final class ValueAscComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry entry1 = (ListEntry) obj1;
        ListEntry entry2 = (ListEntry) obj2;
        return Long.valueOf(((AppInfo) entry1.info).lastModified)
                .compareTo(Long.valueOf(((AppInfo) entry2.info).lastModified));
    }
}
