/*
 * Orders list entries by AppInfo label in descending order by swapping the compareTo operands, so
 * a label "b" sorts before "a".
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

final class AppNameDescComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry entry1 = (ListEntry) obj1;
        ListEntry entry2 = (ListEntry) obj2;
        return ((AppInfo) entry2.info).label.compareTo(((AppInfo) entry1.info).label);
    }
}
