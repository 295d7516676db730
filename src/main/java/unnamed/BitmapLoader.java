package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sticker bitmaps decoded from their URIs, cached by URI string so that items showing the same
 * sticker share one bitmap. keys holds the cached URIs in the order they were loaded.
 */
public class BitmapLoader {

    public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public static final List<String> keys = new ArrayList<>();

    /** The cached bitmap for uri, decoded and cached first when missing or recycled. */
    public static synchronized Bitmap load(Context context, Uri uri) {
        String key = uri.toString();
        Bitmap bitmap = bitmapCache.get(key);
        if (!BitmapUtils.isValid(bitmap)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            bitmap = decode(context, options, uri);
            if (BitmapUtils.isValid(bitmap)) {
                bitmapCache.put(key, bitmap);
                keys.remove(key);
                keys.add(key);
            }
        }
        return bitmap;
    }

    /** Decodes uri with options, halving the size after running out of memory; not cached. */
    public static Bitmap decode(Context context, BitmapFactory.Options options, Uri uri) {
        return BitmapUtils.decodeUri(context, uri, options, 2);
    }

    /** Drops the cached bitmap for key and recycles it. */
    public static synchronized void release(String key) {
        Bitmap bitmap = bitmapCache.remove(key);
        keys.remove(key);
        if (BitmapUtils.isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    public static void evict(String key) {
        release(key);
    }
}
