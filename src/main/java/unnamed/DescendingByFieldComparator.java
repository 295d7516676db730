/*
 * Orders media items newest first by timestamp; for timestamps 5 and 9, compare returns 1, so the
 * item with 9 sorts ahead of the item with 5.
 */
package unnamed;

import java.util.Comparator;

  public class DescendingByFieldComparator implements Comparator
  {
    public DescendingByFieldComparator(MediaFolder folder) {}

    @Override
    public int compare(Object o1, Object o2)
    {
      MediaItem2 first = (MediaItem2) o1;
      MediaItem2 second = (MediaItem2) o2;
      return Long.compare(second.timestamp, first.timestamp);
    }
  }
