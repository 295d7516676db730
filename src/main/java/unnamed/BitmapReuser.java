/*
 * Prepares BitmapFactory.Options so that a decode reuses a held bitmap. The softly referenced
 * bitmap is set as inBitmap when it is still alive, is mutable and has an allocation large enough
 * for the sampled size. The options must already carry outWidth, outHeight and an inSampleSize of
 * at least 1, because the size is divided by it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;

public class BitmapReuser {
    public SoftReference<Bitmap> bitmapRef;

    public final void applyReusableBitmap(BitmapFactory.Options options) {
        // Set even when nothing is reused, because inBitmap works only with mutable decodes.
        options.inMutable = true;

        Bitmap targetBitmap = null;
        if (bitmapRef != null && (bitmapRef.get() != null)) {

            synchronized (bitmapRef)
            {
                // Rechecked under the lock, since a soft reference can be cleared between the
                // outer test and here.
                if (bitmapRef.get() != null && bitmapRef.get().isMutable()) {

                    // 检查图片是否可以被复用
                    Bitmap candidate = bitmapRef.get();
                    int width = options.outWidth / options.inSampleSize;
                    int height = options.outHeight / options.inSampleSize;
                    // Example: a 4000x3000 source with inSampleSize 2 gives 2000x1500, and with
                    // ARGB_8888 that is 12,000,000 bytes to compare with the candidate's
                    // allocation.
                    int byteCount = width * height;

                    Bitmap.Config config = candidate.getConfig();
                    int bytesPerPixel;

                    // The bytes per pixel come from the candidate's config, not the decode's. Any
                    // config other than these three counts as 1 byte.
                    if (config == Bitmap.Config.ARGB_8888) {
                        bytesPerPixel = 4;
                    } else if (config == Bitmap.Config.RGB_565 ||
                            config == Bitmap.Config.ARGB_4444) {
                        bytesPerPixel = 2;
                    } else {
                        bytesPerPixel = 1;
                    }

                    byteCount *= bytesPerPixel;

                    if (byteCount <= candidate.getAllocationByteCount()) {
                        targetBitmap = bitmapRef.get();
                    }
                }
            }
        }

        if (targetBitmap != null) {
            options.inBitmap = targetBitmap;
        }
    }
}
