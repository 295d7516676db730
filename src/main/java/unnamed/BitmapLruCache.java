/*
 * Holds bitmaps under string keys as soft references and drops the eldest entry once the map grows
 * past config.maxSize.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
    public final MemoryCache config;

    public BitmapLruCache(MemoryCache config2, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.config = config2;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // Runs after each put and drops at most one entry: with maxSize 2, a third put makes size
        // 3 > 2, so the eldest goes and size returns to 2. With accessOrder true, the eldest is
        // the least recently read entry.
        return size() > this.config.maxSize;
    }
}
