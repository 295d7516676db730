/*
 * Static helpers that decode image files at a reduced sample size, scale and rotate bitmaps onto
 * new canvases, and read a list of template items from an XML resource. Each drawing helper
 * allocates its target through createBitmapSafely, which retries after garbage collection and
 * returns null instead of throwing. scaleBitmap, decodeFitWidth and rotateBitmap then draw through
 * a Matrix with an anti-aliased, filtering Paint and recycle the bitmap they drew from.
 * decodeFitWidth calls readExifRotation to decide which stored side of the file counts as its
 * displayed width.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;

import com.fenneno.collagemaker.MyApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class BitmapUtils3 {
    /**
     * Returns a new bitmap of the source size times f, truncated to ints (101 pixels at 0.5 gives
     * 50), or null if allocation fails. The source is recycled only on success, so after a
     * non-null result callers must drop their reference to it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float f) {
        int width = (int)((float)bitmap.getWidth() * f);
        int height = (int)((float)bitmap.getHeight() * f);
        Bitmap bitmap2 = BitmapUtils3.createBitmapSafely(width, height, BitmapDefaults.defaultConfig);
        if (bitmap2 == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap2);
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        // Recycling has to wait until after the draw, because the canvas reads the source pixels
        // during drawBitmap.
        bitmap.recycle();
        return bitmap2;
    }

    /**
     * Picks inSampleSize so that the file's larger side lands near the larger requested dimension,
     * which is halved unless the session count is below 6 and both screen sides are at least 1080
     * px. For a 1080 by 1920 request with count 3 on such a screen, targetSize is 1920, and a 4000
     * by 3000 file gives floor(4000 / 1920) = 2.
     */
    public static Bitmap decodeScaledFile(String path, int width, int height, BitmapFactory.Options options) {
        int sampleSize = 1;
        int count = AppSession.getInstance().count;
        int screenWidth = DensityUtils.getScreenWidth(MyApp.getAppContext());
        int screenHeight = DensityUtils.getScreenHeight(MyApp.getAppContext());
        // full size only on large screens while the count is low
        int divisor = count < 6 && screenHeight >= 1080 && screenWidth >= 1080 ? 1 : 2;
        int targetSize = width > height ? width / divisor : height / divisor;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared again or the real decode would return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int largest = outWidth > outHeight ? outWidth : outHeight;
        int computed = (int)Math.floor((float)largest / (float)targetSize);
        // A file smaller than targetSize yields 0, so the sample size stays at 1 and is never
        // zero.
        if (computed > 0) {
            sampleSize = computed;
        }
        options.inSampleSize = sampleSize;
        return BitmapUtils.decodeSampled(MyApp.getAppContext(), UriUtil.fromPath(path), options, 1);
    }

    /**
     * Decodes the file, runs filter on it if one is given, and draws it into an ARGB_8888 bitmap
     * exactly targetWidth wide, with a height that keeps the aspect ratio. Returns null when both
     * decode attempts fail, and throws OutOfMemoryError when the final bitmap cannot be allocated.
     */
    public static Bitmap decodeFitWidth(String path, int targetWidth, BitmapFactory.Options options, CropFilter filter) {
        int rotation = BitmapUtils3.readExifRotation(path);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // For a 90 or 270 degree EXIF rotation the stored height is the displayed width, so that
        // side sets the sample size; the decoded pixels themselves are not rotated here.
        int sourceWidth = rotation % 180 == 0 ? options.outWidth : options.outHeight;
        float width = targetWidth;
        int sampleSize = (int)Math.floor(sourceWidth / width);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            decoded = null;
        }
        if (decoded == null) {
            // retry with a coarser sample size
            int retrySize;
            // The second try rounds up to a power of two up to 8, or to a multiple of 8 above it,
            // and doubles any value that did not grow: 3 becomes 4, 4 becomes 8, 10 becomes 16 and
            // 16 becomes 32.
            if (sampleSize <= 8) {
                for (retrySize = 1; retrySize < sampleSize; retrySize <<= 1) {}
            } else {
                retrySize = 8 * ((sampleSize + 7) / 8);
            }
            options.inSampleSize = retrySize <= sampleSize ? retrySize * 2 : retrySize;
            decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                return null;
            }
        }
        // The filter runs before measuring, so the scale below is based on the filtered bitmap's
        // width.
        if (filter != null) {
            decoded = filter.apply(decoded);
        }
        // For a 720 target, a 1440 by 960 decoded bitmap gives scale 0.5 and a height of 480.
        float scale = width / decoded.getWidth();
        int height = (int)(decoded.getHeight() * scale);
        Bitmap result = BitmapUtils3.createBitmapSafely(targetWidth, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            throw new OutOfMemoryError("free save createbitmap == null");
        }
        Matrix matrix = new Matrix();
        // Moving the decoded centre to the origin, scaling, then moving it to the result's centre
        // makes the image fill the result with no offset.
        matrix.postTranslate(-decoded.getWidth() / 2.0f, -decoded.getHeight() / 2.0f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(width / 2.0f, height / 2.0f);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.drawBitmap(decoded, matrix, paint);
        decoded.recycle();
        return result;
    }

    /**
     * Maps the EXIF Orientation values 3, 6 and 8 to 180, 90 and 270 degrees. A missing tag, any
     * other value (including the mirrored ones) or an unreadable file gives 0.
     */
    public static int readExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (orientation == 3) {
                return 180;
            }
            if (orientation == 6) {
                return 90;
            }
            if (orientation == 8) {
                return 270;
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return 0;
    }

    /**
     * Tries Bitmap.createBitmap up to three times, calling System.gc twice before each retry, and
     * returns null if every try fails; a null config means ARGB_8888. A retry runs only after the
     * previous try failed. Non-positive sizes make every try throw IllegalArgumentException, so
     * they end in null rather than an exception.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = null;
        boolean retryFailed = false;
        boolean firstFailed;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
            firstFailed = false;
        }
        catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            firstFailed = true;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            firstFailed = true;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            firstFailed = true;
        }
        // on failure, ask the VM to free memory and try again
        if (bitmap == null || firstFailed) {
            System.gc();
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            }
            catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
                retryFailed = true;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
                retryFailed = true;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                retryFailed = true;
            }
        }
        if (bitmap == null || retryFailed) {
            System.gc();
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            }
            catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
            catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns a copy rotated about its centre, with width and height swapped when degrees is not a
     * multiple of 180 (400 by 300 at 90 becomes 300 by 400). If the full size cannot be allocated,
     * both sides are halved; if that fails too it returns null, and the source is recycled only on
     * success.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        int newWidth;
        int newHeight;
        if (degrees % 180 != 0) {
            newWidth = bitmap.getHeight();
            newHeight = bitmap.getWidth();
        } else {
            newWidth = bitmap.getWidth();
            newHeight = bitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        // The centre goes to the origin, is rotated there, then moves to the centre of the new
        // size, so the rotated image exactly fills the target.
        matrix.postTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);
        matrix.postRotate((float)degrees);
        matrix.postTranslate(newWidth / 2.0f, newHeight / 2.0f);
        Bitmap rotated;
        try {
            rotated = BitmapUtils3.createBitmapSafely(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            rotated = null;
        }
        catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            rotated = null;
        }
        if (rotated == null) {
            // fall back to half the size
            try {
                rotated = BitmapUtils3.createBitmapSafely(newWidth / 2, newHeight / 2, Bitmap.Config.ARGB_8888);
                // The scale is applied after the move to the centre, so the point (newWidth/2,
                // newHeight/2) maps to (newWidth/4, newHeight/4), which is the centre of the
                // half-size bitmap.
                matrix.postScale(0.5f, 0.5f);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                rotated = null;
            }
            catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
                rotated = null;
            }
        }
        if (rotated == null) {
            return null;
        }
        Canvas canvas = new Canvas(rotated);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        bitmap.recycle();
        return rotated;
    }

    /**
     * Walks the XML resource and builds one TemplateItem per item element, filling id, centreX,
     * centreY, length and degree from child tags of those names and ignoring all other tags. The
     * parser is closed on every exit, and a malformed number throws NumberFormatException.
     */
    public static List<TemplateItem> parseXmlItems(Context context, int resId) throws IOException, XmlPullParserException {
        List<TemplateItem> list = new ArrayList<TemplateItem>();
        XmlResourceParser xmlResourceParser = context.getResources().getXml(resId);
        try {
        int eventType = xmlResourceParser.getEventType();
        TemplateItem item = null;
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                default: {
                    break;
                }
                case 3: {
                    // An item is added on its end tag, so it enters the list only after all its
                    // child values are read.
                    if (!"item".equals(xmlResourceParser.getName())) break;
                    list.add(item);
                    break;
                }
                case 2: {
                    if ("item".equals(xmlResourceParser.getName())) {
                        item = new TemplateItem();
                        break;
                    }
                    if ("id".equals(xmlResourceParser.getName())) {
                        // Each value tag advances the parser once, onto its text. These tags must
                        // sit inside an item element, since their values are written onto the
                        // current item.
                        xmlResourceParser.next();
                        item.id = Integer.parseInt(xmlResourceParser.getText());
                        break;
                    }
                    if ("centreX".equals(xmlResourceParser.getName())) {
                        xmlResourceParser.next();
                        item.centreX = Float.parseFloat(xmlResourceParser.getText());
                        break;
                    }
                    if ("centreY".equals(xmlResourceParser.getName())) {
                        xmlResourceParser.next();
                        item.centreY = Float.parseFloat(xmlResourceParser.getText());
                        break;
                    }
                    if ("length".equals(xmlResourceParser.getName())) {
                        xmlResourceParser.next();
                        item.length = Float.parseFloat(xmlResourceParser.getText());
                        break;
                    }
                    if (!"degree".equals(xmlResourceParser.getName())) break;
                    xmlResourceParser.next();
                    item.degree = Integer.parseInt(xmlResourceParser.getText());
                }
            }
            eventType = xmlResourceParser.next();
        }
        return list;
        } finally {
            xmlResourceParser.close();
        }
    }
}
