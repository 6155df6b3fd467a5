package com.zallenex.deepuninstaller;

import java.util.Comparator;

/**
 * Reverse label order, made by swapping the arguments rather than negating the result.
 */
final class AppNameDescComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        ListEntry id1 = (ListEntry) obj1;
        ListEntry id2 = (ListEntry) obj2;
        return ((AppInfo) id2.info).label.compareTo(((AppInfo) id1.info).label);
    }
}
