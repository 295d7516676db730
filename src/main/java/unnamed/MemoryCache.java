package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

/**
 * A small cache of bitmaps by key (filter thumbnails, photos), holding at most maxSize entries;
 * the least recently used one goes first (BitmapLruCache). Bitmaps are held softly. mLoadingKeys
 * are the keys whose bitmap is being made, so two loads of one key can be told apart.
 */
public class MemoryCache {
    public final int maxSize;
    public final BitmapLruCache mCache;
    public final Set<String> mLoadingKeys = new HashSet<>();

    public MemoryCache(int maxSize) {
        this.maxSize = maxSize;
        this.mCache = new BitmapLruCache(this, 16, 0.75F, true);
    }

    /** A cache sized by the app's memory class: one entry per 2 MB of it, at least 16. */
    public static MemoryCache create(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        return new MemoryCache(Math.max(16, memoryClass / 2));
    }

    /** The bitmap kept under key, or null when there is none or it was cleared or recycled. */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        synchronized (mCache) {
            SoftReference<Bitmap> reference = mCache.get(key);
            Bitmap bitmap = reference != null ? reference.get() : null;
            if (bitmap != null && bitmap.isRecycled()) {
                mCache.remove(key);
                return null;
            }
            return bitmap;
        }
    }

    public Bitmap getBitmap(String key) {
        return get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        synchronized (mCache) {
            mCache.put(key, new SoftReference<>(bitmap));
        }
        synchronized (mLoadingKeys) {
            mLoadingKeys.remove(key);
        }
    }

    public void clear() {
        synchronized (mCache) {
            mCache.clear();
        }
        synchronized (mLoadingKeys) {
            mLoadingKeys.clear();
        }
    }
}
