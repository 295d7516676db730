package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds strong references to a limited number of values. Each time a value is accessed,
 * it is moved to the head of a queue. When a value is added to a full cache, the value at the end of
 * that queue is evicted and may become eligible for garbage collection.
 *
 * <p>If your values have meaningful sizes specify how big they are with an override for
 * {@link #sizeOf(Object)}, which returns 1 by default.
 *
 * @param <T> The type of the unique identifier for each item in the cache.
 * @param <Y> The type of the items in the cache.
 */
public class LruCache<T, Y> {
  /**
   * Access order (third argument true): get moves an entry to the end, so iteration starts at the
   * least recently used entry.
   */
  public final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
  public long size;
  public long maxSize;

  /**
   * Constructor for LruCache.
   *
   * @param size The maximum size of the cache, the units must match the units used in
   *             {@link #sizeOf(Object)}.
   */
  public LruCache(long size) {
    this.maxSize = size;
  }


  /**
   * Returns the size of the given item in arbitrary units used to determine when the cache has
   * exceeded its max size. For most caches this is just the count of the items in the cache.
   *
   * @param item The currently cached item.
   */
  public int sizeOf(Y item) {
    return 1;
  }

  /**
   * A callback called whenever an item is evicted from the cache. Subclasses can override.
   *
   * @param key The key of the evicted item.
   * @param item The evicted item.
   */
  public void entryRemoved(T key, Y item) {
    // optional override
  }

  /**
   * Returns the item in the cache for the given key or null if no such item exists.
   *
   * @param key The key to check.
   */
  public synchronized Y get(T key) {
    return map.get(key);
  }

  /**
   * Adds the given item to the cache with the given key and returns any previous entry for the given
   * key that may have already been in the cache.
   *
   * <p>If the size of the resource being added is greater than the maximum size of the cache, the
   * resource will not be added and instead {@link #entryRemoved(Object, Object)} will be called
   * synchronously with the given key and item and null will be returned.
   *
   * @param key The key to add the item at.
   * @param item The item to add.
   */
  public synchronized Y put(T key, Y item) {
    long itemSize = sizeOf(item);
    // An item equal to maxSize is rejected too. For example, with maxSize 10 an item of size 10 is
    // not stored.
    if (itemSize >= maxSize) {
      entryRemoved(key, item);
      return null;
    }

    // A null item adds no size but is still stored.
    if (item != null) {
      size += itemSize;
    }

    Y value = map.put(key, item);
    if (value != null) {
      size -= sizeOf(value);
      // Replacing a value with an equal one does not report a removal.
      if (!value.equals(item)) {
        entryRemoved(key, value);
      }
    }

    // The new entry is newest and smaller than maxSize, so older entries are evicted first and it
    // survives.
    trimToSize(maxSize);
    return value;
  }

  /**
   * Remove the least recently used items until the current size is no greater than the given size.
   */
  public synchronized void trimToSize(long size) {
    Map.Entry<T, Y> last;
    while (this.size > size) {
      // A fresh iterator is taken each pass; its first entry is the least recently used.
      Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
      last = iterator.next();
      Y toRemove = last.getValue();
      this.size -= sizeOf(toRemove);
      T key = last.getKey();
      
      iterator.remove();
      // The callback runs after the entry is gone and while the cache lock is still held.
      entryRemoved(key, toRemove);
    }
  }
}
