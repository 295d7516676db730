package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes a picture for a width x height target off the main thread (turned upright by its EXIF
 * orientation) and hands the bitmap, or null when it can't be decoded, to the callback on the
 * main thread.
 */
public class BitmapLoadTask extends BackgroundTask<Uri, Void, Bitmap> {
    /** Receives the decoded bitmap on the main thread; null when decoding failed. */
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public final Context context;
    public final int width;
    public final int height;
    public final Callback callback;

    public BitmapLoadTask(Context context, int width, int height, Callback callback) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return null;
        }
        try {
            return BitmapUtils.decodeBitmap(context, width, height, uris[0], Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            Logger2.log("BitmapLoadTask", "OOM when decoding " + uris[0]);
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
