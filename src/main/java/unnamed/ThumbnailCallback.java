package unnamed;

import android.graphics.Bitmap;

/**
 * A filter panel that shows the filter thumbnails of one photo: it is told when the photo's
 * thumbnail is ready, with the cache and folder key the filtered thumbnails are kept under, the
 * photo's filter index and its filter params.
 */
public interface ThumbnailCallback {
    void onThumbnailsReady(MemoryCache cache, String filterDirectory, int index, FilterParams params, Bitmap thumbnail);
}
