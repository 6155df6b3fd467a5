/*
 * Maps an integer sort mode to a comparator instance, building each comparator on its first
 * request and then reusing it from a static field. Seven mode values are recognized, and each
 * picks its own comparator class. Any other value yields null, so callers must cope with having no
 * comparator.
 */
package com.zallenex.deepuninstaller;

import java.util.Comparator;

public final class ComparatorProvider
{
  /**
   * Each cache field starts null and is filled by the first getComparator call for its mode; being
   * static, the instance is shared by every caller for the life of the class.
   */
  private static Comparator nameAscComparator = null;
  private static Comparator nameDescComparator = null;
  private static Comparator valueAscComparator = null;
  private static Comparator valueDescComparator = null;
  private static Comparator sizeAscComparator = null;
  private static Comparator sizeDescComparator = null;
  private static Comparator metricAscComparator = null;

  // Returns a lazily created comparator for the sort mode, or null for an unknown mode
  static Comparator getComparator(int sortOrder)
  {
    // The mode numbers do not pair up evenly. For example, 10 selects AppNameAscComparator and 0
    // AppNameDescComparator, while 12 and 1 select the value pair, 14 and 2 the size pair, and 3
    // alone selects MetricAscComparator.
    Comparator comparator;
    if (10 == sortOrder)
    {
      if (nameAscComparator == null)
        nameAscComparator = new AppNameAscComparator();
      comparator = nameAscComparator;
    }
    else if (0 == sortOrder)
    {
      if (nameDescComparator == null)
        nameDescComparator = new AppNameDescComparator();
      comparator = nameDescComparator;
    }
    else if (12 == sortOrder)
    {
      if (valueAscComparator == null)
        valueAscComparator = new ValueAscComparator();
      comparator = valueAscComparator;
    }
    else if (1 == sortOrder)
    {
      if (valueDescComparator == null)
        valueDescComparator = new ValueDescComparator();
      comparator = valueDescComparator;
    }
    else if (14 == sortOrder)
    {
      if (sizeAscComparator == null)
        sizeAscComparator = new SizeAscComparator();
      comparator = sizeAscComparator;
    }
    else if (2 == sortOrder)
    {
      if (sizeDescComparator == null)
        sizeDescComparator = new SizeDescComparator();
      comparator = sizeDescComparator;
    }
    else if (3 == sortOrder)
    {
      if (metricAscComparator == null)
        metricAscComparator = new MetricAscComparator();
      comparator = metricAscComparator;
    }
    else
    {
      comparator = null;
    }
    return comparator;
  }
}
