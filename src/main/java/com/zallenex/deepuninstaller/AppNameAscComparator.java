/*
 * Orders list entries by their AppInfo label in ascending String.compareTo order, which is
 * case-sensitive and compares UTF-16 code units.
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

final class AppNameAscComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry entry1 = (ListEntry) obj1;
        ListEntry entry2 = (ListEntry) obj2;
        return ((AppInfo) entry1.info).label.compareTo(((AppInfo) entry2.info).label);
    }
}
