package unnamed;

import android.graphics.Bitmap;

/**
 * Softens a cutout mask: the alpha is averaged over a (2 * radius + 1) square box, done as two
 * passes, and the colour is set to white. Returns a new ARGB_8888 bitmap, or null when memory runs
 * out.
 */
public class MaskFilter {
    public final int radius;

    public MaskFilter(int radius) {
        this.radius = radius;
    }

    public Bitmap apply(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        try {
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] alpha = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                alpha[i] = pixels[i] >>> 24;
            }
            int[] temp = new int[width * height];
            boxPass(alpha, temp, width, height);
            boxPass(temp, alpha, height, width);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (alpha[i] << 24) | 0x00FFFFFF;
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Running mean over each row's window, written transposed (src width x height, dst height x width). */
    private void boxPass(int[] src, int[] dst, int width, int height) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sum = 0;
            int count = 0;
            for (int i = 0; i <= Math.min(radius, width - 1); i++) {
                sum += src[row + i];
                count++;
            }
            for (int x = 0; x < width; x++) {
                dst[x * height + y] = sum / count;
                int out = x - radius;
                if (out >= 0) {
                    sum -= src[row + out];
                    count--;
                }
                int in = x + radius + 1;
                if (in < width) {
                    sum += src[row + in];
                    count++;
                }
            }
        }
    }
}
