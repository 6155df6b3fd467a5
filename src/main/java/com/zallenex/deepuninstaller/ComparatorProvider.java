package com.zallenex.deepuninstaller;

import java.util.Comparator;

/**
 * Caches one comparator per sort mode, created on first request. Access is not synchronized.
 */
public final class ComparatorProvider
{
  /**
   * Field names do not describe their contents. getComparator decides which class each field
   * holds, e.g. sizeComparator holds AppNameAscComparator.
   */
  private static Comparator sizeComparator = null;
  private static Comparator nameComparator = null;
  private static Comparator dateComparator = null;
  private static Comparator typeComparator = null;
  private static Comparator installComparator = null;
  private static Comparator packageComparator = null;
  private static Comparator pathComparator = null;

  // Returns a lazily created comparator for the sort mode, or null for an unknown mode
  static Comparator getComparator(int paramInt)
  {
    Comparator localObject;
    // Modes come in pairs: 10 and 0 use the AppName classes, 12 and 1 the Value classes, 14 and 2
    // the Size classes. 3 uses MetricAscComparator only.
    if (10 == paramInt)
    {
      if (sizeComparator == null)
        sizeComparator = new AppNameAscComparator();
      localObject = sizeComparator;
    }
    else if (0 == paramInt)
    {
      if (nameComparator == null)
        nameComparator = new AppNameDescComparator();
      localObject = nameComparator;
    }
    else if (12 == paramInt)
    {
      if (dateComparator == null)
        dateComparator = new ValueAscComparator();
      localObject = dateComparator;
    }
    else if (1 == paramInt)
    {
      if (typeComparator == null)
        typeComparator = new ValueDescComparator();
      localObject = typeComparator;
    }
    else if (14 == paramInt)
    {
      if (installComparator == null)
        installComparator = new SizeAscComparator();
      localObject = installComparator;
    }
    else if (2 == paramInt)
    {
      if (packageComparator == null)
        packageComparator = new SizeDescComparator();
      localObject = packageComparator;
    }
    else if (3 == paramInt)
    {
      if (pathComparator == null)
        pathComparator = new MetricAscComparator();
      localObject = pathComparator;
    }
    else
    {
      localObject = null;
    }
    return localObject;
  }
}
