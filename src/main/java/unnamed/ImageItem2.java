package unnamed;

import android.net.Uri;

/**
 * A background pattern entry: a picture given by Uri (cloud pattern folders, UriImageItem) or a
 * drawable of the app (drawableId, e.g. the gradient styles).
 */
public abstract class ImageItem2 {
    public Uri uri;
    public int drawableId;

    public Uri getUri() {
        return uri;
    }
}
