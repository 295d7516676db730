package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenneno.collagemaker.MyApp;

import java.io.InputStream;

/**
 * The filter state of an image: which filter of the list is chosen (filterIndex, filterName),
 * its strength in percent and its parameters. apply first maps each pixel's colour through the
 * chosen look's lookup image (the parameters' filePath: an asset path for a built-in look, a file
 * for a store pack's; 512x512, 8x8 tiles of 64x64, blue choosing the tile, red across and green down
 * in it), mixed with the untouched colour by the parameters' strength and intensity; then it draws
 * the result through a ColorMatrix built from the parameters' brightness, contrast, saturation,
 * temperature, warmth and fade, mixed with the untouched image by the parameters' strength.
 */
public class GpuFilter implements Parcelable, Cloneable {

    public FilterParams filterParams;
    public int filterIndex;
    /** Names of the built-in looks in strip order, as FilterJsonParser reads them from the filter resource. */
    public static final java.util.List<String> names = new java.util.ArrayList<>();
    public String filterName;
    public int strength = 100;
    /** The last lookup image read (its path and pixels), as the canvas filters one look many times. */
    private static String lookupPath;
    private static int[] lookupPixels;

    public static final Creator<GpuFilter> CREATOR = new Creator<GpuFilter>() {
        @Override
        public GpuFilter createFromParcel(Parcel in) {
            return new GpuFilter(in);
        }

        @Override
        public GpuFilter[] newArray(int size) {
            return new GpuFilter[size];
        }
    };

    public GpuFilter() {
        filterParams = new FilterParams();
    }

    protected GpuFilter(Parcel in) {
        filterParams = in.readParcelable(FilterParams.class.getClassLoader());
        filterIndex = in.readInt();
        filterName = in.readString();
        strength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(filterParams, flags);
        dest.writeInt(filterIndex);
        dest.writeString(filterName);
        dest.writeInt(strength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GpuFilter copy = (GpuFilter) super.clone();
        if (filterParams != null) {
            copy.filterParams = (FilterParams) filterParams.clone();
        }
        return copy;
    }

    /** The filtered image in a new bitmap; bitmap itself when there is nothing to change. */
    public Bitmap apply(Bitmap bitmap) {
        return process(bitmap, true);
    }

    /**
     * Filters bitmap: into a new bitmap when newBitmap is true, otherwise in place when bitmap is
     * mutable. bitmap itself comes back when it is not valid or the parameters change nothing.
     */
    public Bitmap process(Bitmap bitmap, boolean newBitmap) {
        if (!BitmapUtils.isValid(bitmap) || filterParams == null || filterParams.isDefault()) {
            return bitmap;
        }
        int[] lookup = readLookup(filterParams.filePath);
        if (lookup == null && filterParams.isIdentity()) {
            return bitmap;
        }
        Bitmap result;
        if (newBitmap || !bitmap.isMutable()) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            result = bitmap;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(buildMatrix(filterParams)));
        Canvas canvas = new Canvas(result);
        if (lookup != null) {
            Bitmap source = lookUp(bitmap, lookup, filterParams.strength * filterParams.intensity);
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            source.recycle();
        } else if (result == bitmap) {
            Bitmap source = bitmap.copy(bitmap.getConfig(), false);
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            source.recycle();
        } else {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        }
        return result;
    }

    /** The pixels of the lookup image at path, or null when there is none or it is not 512x512. */
    static synchronized int[] readLookup(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.equals(lookupPath)) {
            return lookupPixels;
        }
        Bitmap image;
        if (path.startsWith("/")) {
            image = BitmapFactory.decodeFile(path);
        } else {
            try (InputStream in = MyApp.getAppContext().getAssets().open(path)) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                image = null;
            }
        }
        if (image == null || image.getWidth() != 512 || image.getHeight() != 512) {
            return null;
        }
        int[] pixels = new int[512 * 512];
        image.getPixels(pixels, 0, 512, 0, 0, 512, 512);
        image.recycle();
        lookupPath = path;
        lookupPixels = pixels;
        return pixels;
    }

    /** A new bitmap of bitmap's pixels mapped through lookup, mixed with their own colour by amount (0 to 1). */
    static Bitmap lookUp(Bitmap bitmap, int[] lookup, float amount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int mix = Math.round(Math.max(0.0f, Math.min(1.0f, amount)) * 256);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            // Each channel's 0-255 becomes a step of 0-63; blue's step chooses the tile.
            int tile = (b * 63 + 127) / 255;
            int x = (tile % 8) * 64 + (r * 63 + 127) / 255;
            int y = (tile / 8) * 64 + (g * 63 + 127) / 255;
            int mapped = lookup[y * 512 + x];
            r += ((((mapped >> 16) & 0xFF) - r) * mix) >> 8;
            g += ((((mapped >> 8) & 0xFF) - g) * mix) >> 8;
            b += (((mapped & 0xFF) - b) * mix) >> 8;
            pixels[i] = (color & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static ColorMatrix buildMatrix(FilterParams params) {
        ColorMatrix matrix = new ColorMatrix();

        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(1.0f + params.saturation);
        matrix.postConcat(saturation);

        // Contrast scales about mid grey.
        float c = params.contrast;
        float offset = 128.0f * (1.0f - c);
        matrix.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, offset,
                0, c, 0, 0, offset,
                0, 0, c, 0, offset,
                0, 0, 0, 1, 0}));

        // Brightness shifts every channel by up to a quarter of the range.
        float b = params.brightness * 64.0f;
        // Temperature and warmth raise red and lower blue, or the other way round.
        float warm = (params.temperature - 1.0f) * 0.2f + params.warmth * 0.2f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1.0f + warm, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1.0f - warm, 0, b,
                0, 0, 0, 1, 0}));

        // Fade lifts the blacks and lowers the whites.
        float f = params.fade * 0.3f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1.0f - f, 0, 0, 0, f * 255.0f * 0.5f,
                0, 1.0f - f, 0, 0, f * 255.0f * 0.5f,
                0, 0, 1.0f - f, 0, f * 255.0f * 0.5f,
                0, 0, 0, 1, 0}));

        // strength mixes the result with the untouched image.
        float s = Math.max(0.0f, Math.min(1.0f, params.strength));
        if (s < 1.0f) {
            float[] values = matrix.getArray();
            float[] identity = new ColorMatrix().getArray();
            for (int i = 0; i < values.length; i++) {
                values[i] = identity[i] + (values[i] - identity[i]) * s;
            }
        }
        return matrix;
    }
}
