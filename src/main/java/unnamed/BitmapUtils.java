package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.fenneno.collagemaker.MyApp;

import java.io.InputStream;

/**
 * Bitmap decoding, sampling, EXIF rotation, transforms and blur. The basic decoders and checks
 * (decodeBytes, decodeUri, isValid, recycleBitmap) come from BitmapUtils2.
 */
public class BitmapUtils extends BitmapUtils2 {
    /** Scale the mosaic brush blurs at; callers lower it after running out of memory. */
    public static float blurScale = 0.25F;

    /**
     * The largest power of two that keeps both sides of the decoded image at least the requested
     * size: 4000x3000 for 1000x1000 gives 2 (2000x1500), as 4 would give 1000x750. 1 when the
     * image is not larger than the request.
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height) {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes with the given options, up to attempts times: after running out of memory the
     * sample size is doubled and the decode tried again. null when every attempt fails.
     */
    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options, int attempts) {
        for (int i = 0; i < attempts; i++) {
            try {
                return decodeUri(context, uri, options);
            } catch (OutOfMemoryError e) {
                ImageErrorState.lastErrorCode.set(777);
                e.printStackTrace();
                System.gc();
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
        }
        return null;
    }

    public static Bitmap decodeSampled(Context context, Uri uri, BitmapFactory.Options options, int attempts) {
        return decodeUri(context, uri, options, attempts);
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri, BitmapFactory.Options options, int attempts) {
        return decodeUri(context, uri, options, attempts);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options, int attempts) {
        return decodeUri(context, uri, options, attempts);
    }

    public static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        return decodeUri(context, uri, options);
    }

    /**
     * With options.inJustDecodeBounds set, fills outWidth, outHeight and outMimeType only.
     */
    public static Bitmap decodeBounds(Context context, Uri uri, BitmapFactory.Options options) {
        return decodeUri(context, uri, options);
    }

    /**
     * Decodes the image sampled down for a reqWidth x reqHeight target (see
     * calculateInSampleSize). null when the image cannot be read.
     */
    public static Bitmap decodeSampled(Context context, int reqWidth, int reqHeight, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return decodeSampled(context, reqWidth, reqHeight, uri, options);
    }

    private static Bitmap decodeSampled(Context context, int reqWidth, int reqHeight, Uri uri,
                                        BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return decodeUri(context, uri, options, 2);
    }

    /**
     * Decodes for a width x height target in the given config; with applyExif the result is
     * turned upright by its EXIF orientation.
     */
    public static Bitmap decodeBitmap(Context context, int width, int height, Uri uri, Bitmap.Config config,
                                      boolean applyExif) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = decodeSampled(context, width, height, uri, options);
        if (applyExif && isValid(bitmap)) {
            int degree = getExifDegree(context, uri);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = createTransformedBitmap(bitmap, matrix);
                if (rotated != null && rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes a resource sampled down for a width x height target.
     */
    public static Bitmap decodeSampledResource(Context context, int resId, int width, int height) {
        Resources resources = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(width, height, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError e) {
            ImageErrorState.lastErrorCode.set(777);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * null when memory runs out.
     */
    public static Bitmap decodeResource(Resources resources, int resId) {
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            ImageErrorState.lastErrorCode.set(777);
            e.printStackTrace();
            return null;
        }
    }

    // ---- sizes ----

    /**
     * Pixel size of the image behind uri, read from its header; null when it cannot be read.
     */
    public static Size decodeSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeUri(MyApp.getAppContext(), uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Pixel size of the image at a path or uri string; null when it cannot be read.
     */
    public static Size getImageSize(String path) {
        if (path == null) {
            return null;
        }
        return decodeSize(UriUtil.fromPath(path));
    }

    public static Size getSize(String path) {
        return getImageSize(path);
    }

    public static Size readImageInfo(String path) {
        return getImageSize(path);
    }

    /**
     * The result screen's thumbnail size, handed on through an Observable that takes no null: -1 x -1
     * (as Android's bounds decoding leaves an unreadable image, ratio 1) while the picture is not saved yet.
     */
    public static Size computeSize(String path) {
        Size size = getImageSize(path);
        return size != null ? size : new Size(-1, -1);
    }

    /**
     * Width / height; 1 for an unknown size.
     */
    public static float getRatio(Size size) {
        return size == null ? 1.0F : (float) size.width / size.height;
    }

    public static float ratioOf(Size size) {
        return getRatio(size);
    }

    // ---- EXIF ----

    /**
     * Clockwise rotation in degrees (0, 90, 180, 270) that the image's EXIF orientation asks for;
     * 0 when there is none or it cannot be read.
     */
    public static int getExifDegree(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                return 0;
            }
            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getExifRotation(Context context, Uri uri) {
        return getExifDegree(context, uri);
    }

    public static int getRotation(Context context, Uri uri) {
        return getExifDegree(context, uri);
    }

    /**
     * File path behind uri (see UriUtil.getFilePath); null when there is none.
     */
    public static String resolvePath(Context context, Uri uri) {
        return UriUtil.getFilePath(context, uri);
    }

    // ---- creation and transforms ----

    /**
     * A new bitmap, or null when it cannot be allocated.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return BitmapUtils3.createBitmapSafely(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap drawn through matrix (translation ignored), filtered; null when memory runs out.
     */
    public static Bitmap createTransformedBitmap(Bitmap bitmap, Matrix matrix) {
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap through matrix, then scaled down to fit maxWidth x maxHeight if it is larger.
     */
    public static Bitmap applyMatrix(Bitmap bitmap, Matrix matrix, int maxWidth, int maxHeight) {
        Bitmap transformed = createTransformedBitmap(bitmap, matrix);
        if (transformed == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / transformed.getWidth(), (float) maxHeight / transformed.getHeight());
        if (scale >= 1.0F) {
            return transformed;
        }
        int width = Math.max(1, Math.round(transformed.getWidth() * scale));
        int height = Math.max(1, Math.round(transformed.getHeight() * scale));
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(transformed, width, height, true);
            if (scaled != transformed && transformed != bitmap) {
                transformed.recycle();
            }
            return scaled;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return transformed;
        }
    }

    /**
     * A copy of the bitmap no wider than the screen, kept next to the working bitmap.
     */
    public static Bitmap createCachedBitmap(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            if (bitmap.getWidth() <= metrics.widthPixels) {
                return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            }
            float scale = (float) metrics.widthPixels / bitmap.getWidth();
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            return Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, height, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap of a BitmapDrawable itself unless copy is set; any other drawable (or a copy) is
     * drawn into a new bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, boolean copy) {
        if (drawable instanceof BitmapDrawable && !copy) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap fromDrawable(Drawable drawable, boolean copy) {
        return drawableToBitmap(drawable, copy);
    }

    /**
     * The alpha channel of the bitmap as an ALPHA_8 mask; null when memory runs out.
     */
    public static Bitmap createMaskBitmap(Bitmap bitmap) {
        try {
            return bitmap.extractAlpha();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Grows a mask by radius pixels (each channel takes the maximum of its neighbourhood), which
     * closes pinholes and hairline gaps. Returns a new ARGB_8888 bitmap, or null when memory runs
     * out.
     */
    public static Bitmap transform(Bitmap mask, int radius) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        try {
            int[] pixels = new int[width * height];
            int[] temp = new int[width * height];
            mask.getPixels(pixels, 0, width, 0, 0, width, height);
            maxPass(pixels, temp, width, height, radius);
            maxPass(temp, pixels, height, width, radius);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Per-channel maximum over each row's window of 2 * radius + 1 pixels, written transposed
     * (src is width x height, dst height x width).
     */
    private static void maxPass(int[] src, int[] dst, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int from = Math.max(0, x - radius);
                int to = Math.min(width - 1, x + radius);
                for (int i = from; i <= to; i++) {
                    int p = src[row + i];
                    a = Math.max(a, p >>> 24);
                    r = Math.max(r, (p >> 16) & 0xFF);
                    g = Math.max(g, (p >> 8) & 0xFF);
                    b = Math.max(b, p & 0xFF);
                }
                dst[x * height + y] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
    }

    // ---- blur ----

    /**
     * Scales the bitmap by scale, turns it by degrees and box-blurs it with radius (pixels of the
     * scaled bitmap). With recycleSource the source is recycled. Out of memory is passed on, so
     * callers can retry at a smaller scale.
     */
    public static Bitmap blur(Bitmap source, float scale, int radius, int degrees, boolean recycleSource) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / source.getWidth(), (float) height / source.getHeight());
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap small = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        Bitmap result = small;
        if (small == source || !small.isMutable() || small.getConfig() != Bitmap.Config.ARGB_8888) {
            result = small.copy(Bitmap.Config.ARGB_8888, true);
            if (small != source) {
                small.recycle();
            }
        }
        boxBlur(result, radius);
        if (recycleSource && source != result) {
            source.recycle();
        }
        return result;
    }

    /**
     * Blurred background for a canvas of width / height ratio: the source through matrix (which
     * holds its rotation; degree is the same rotation and is not applied again), cut to ratio
     * around its centre, shrunk to 256 px on the long side and blurred more strongly for a higher
     * level. null when the source is not valid or memory runs out.
     */
    public static Bitmap createBlurredBitmap(Bitmap source, int level, int degree, Matrix matrix, float ratio,
                                             boolean recycleSource) {
        if (!isValid(source)) {
            return null;
        }
        try {
            Bitmap transformed = createTransformedBitmap(source, matrix);
            if (transformed == null) {
                return null;
            }
            Bitmap cropped = cropToRatio(transformed, ratio);
            if (cropped != transformed && transformed != source) {
                transformed.recycle();
            }
            float scale = Math.min(1.0F, 256.0F / Math.max(cropped.getWidth(), cropped.getHeight()));
            int radius = 2 + Math.max(0, level) * 3;
            Bitmap blurred = blur(cropped, scale, radius, 0, cropped != source);
            if (recycleSource && source != blurred) {
                source.recycle();
            }
            return blurred;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createBlurBitmap(Bitmap source, int level, int degree, Matrix matrix, float ratio,
                                          boolean recycleSource) {
        return createBlurredBitmap(source, level, degree, matrix, ratio, recycleSource);
    }

    public static Bitmap createBlurBackground(Bitmap source, int level, int degree, Matrix matrix, float ratio,
                                              boolean recycleSource) {
        return createBlurredBitmap(source, level, degree, matrix, ratio, recycleSource);
    }

    /**
     * A blurred copy of the whole bitmap at blurScale; null when memory runs out.
     */
    public static Bitmap createBlurredBitmap(Context context, Bitmap source) {
        try {
            return blur(source, blurScale, 8, 0, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The centre part of the bitmap with width / height equal to ratio; the bitmap itself when
     * ratio is not positive or already matches.
     */
    private static Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        if (!(ratio > 0.0F)) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Two rounds of horizontal and vertical box blur, close to a Gaussian, in place.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int round = 0; round < 2; round++) {
            boxPass(pixels, temp, width, height, radius);
            boxPass(temp, pixels, height, width, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each row over a sliding window of 2 * radius + 1 pixels (edges repeated) and writes
     * it transposed (src is width x height, dst height x width).
     */
    private static void boxPass(int[] src, int[] dst, int width, int height, int radius) {
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[row + Math.min(width - 1, Math.max(0, i))];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                dst[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int in = src[row + Math.min(width - 1, x + radius + 1)];
                int out = src[row + Math.max(0, x - radius)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /**
     * Recycles every valid bitmap given; nulls are skipped.
     */
    public static void recycle(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (isValid(bitmap)) {
                bitmap.recycle();
            }
        }
    }
}
