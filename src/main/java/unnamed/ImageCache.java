package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's in-memory images: Glide's memory cache and the shared sticker thumbnail cache. The
 * edit screen empties them when it hands over to another screen; callback, when set, is run after
 * each clearing.
 */
public final class ImageCache {
    private static ImageCache instance;

    public final Context context;
    public Runnable callback;

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /** Drops Glide's memory cache; must run on the main thread. */
    public void clearMemory() {
        Glide.get(context).clearMemory();
        if (callback != null) {
            callback.run();
        }
    }

    /** Drops Glide's memory cache and the sticker thumbnails. */
    public void clearAll() {
        if (StickerManager.cache != null) {
            StickerManager.cache.clear();
        }
        clearMemory();
    }
}
