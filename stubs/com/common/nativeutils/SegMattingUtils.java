// Stand-in for com.common.nativeutils.SegMattingUtils, the maker's native portrait segmentation and
// matting library (its model files can't be had). It keeps the same calls and computes the mask in
// the plainest way: pixels that differ clearly from the picture's border colour are foreground.
package com.common.nativeutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

public final class SegMattingUtils {
    public static final SegMattingUtils INSTANCE = new SegMattingUtils();

    private final Set<Long> handles = new HashSet<>();
    private long nextHandle = 1L;

    private SegMattingUtils() {
    }

    /**
     * Returns a handle for run and release. The licence text and model paths are only checked
     * for presence here; a missing one gives -100 like the native library's errors (-100..-103).
     */
    public synchronized long createHandle(Context context, String licence, String segModelPath, String mattingModelPath,
                                          int segSize, int mattingSize, boolean useGpu, boolean refine) {
        if (context == null || licence == null || segModelPath == null) {
            return -100L;
        }
        long handle = nextHandle++;
        handles.add(handle);
        return handle;
    }

    /**
     * Writes the foreground mask of src into mask (same size, ALPHA_8 or ARGB_8888): alpha 255
     * where a pixel's colour is further than a threshold from the mean colour of src's border,
     * 0 elsewhere.
     */
    public synchronized void run(long handle, Bitmap src, Bitmap mask) {
        if (!handles.contains(handle) || src == null || mask == null || src.isRecycled() || mask.isRecycled()) {
            return;
        }
        int width = Math.min(src.getWidth(), mask.getWidth());
        int height = Math.min(src.getHeight(), mask.getHeight());
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        for (int x = 0; x < width; x++) {
            int top = pixels[x];
            int bottom = pixels[(height - 1) * width + x];
            r += Color.red(top) + Color.red(bottom);
            g += Color.green(top) + Color.green(bottom);
            b += Color.blue(top) + Color.blue(bottom);
            n += 2;
        }
        for (int y = 1; y < height - 1; y++) {
            int left = pixels[y * width];
            int right = pixels[y * width + width - 1];
            r += Color.red(left) + Color.red(right);
            g += Color.green(left) + Color.green(right);
            b += Color.blue(left) + Color.blue(right);
            n += 2;
        }
        int br = (int) (r / n);
        int bg = (int) (g / n);
        int bb = (int) (b / n);
        int threshold = 60 * 60;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int dr = Color.red(p) - br;
            int dg = Color.green(p) - bg;
            int db = Color.blue(p) - bb;
            int distance = dr * dr + dg * dg + db * db;
            pixels[i] = distance > threshold ? Color.WHITE : Color.TRANSPARENT;
        }
        mask.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public synchronized void release(long handle) {
        handles.remove(handle);
    }
}
