/*
 * Holds one photo layer of an editor canvas. It decodes the photo from a URI at a sample size
 * fitted to the view, runs it through crop, blur and GPU filters into a BitmapHolder, and places
 * it on screen with a Matrix built by updateMatrix and fitMatrix. draw paints the live view from
 * the holder's bitmaps, while renderTo paints an export from sourceBitmap, which loadSource must
 * decode first. Both paint a solid color, a blurred background or a transparent clear under the
 * photo, or clip photo and background to a mask shape through drawWithMask. saveState and
 * restoreState carry the settings through the inherited bundle, and a class-wide lock keeps bitmap
 * swaps apart from draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcelable;

import java.security.InvalidParameterException;

public class ImageItem extends BaseItem {
    /**
     * Scratch array for the nine matrix values. saveState fills it from matrix, and restoreState
     * rebuilds matrix from the saved copy when one exists.
     */
    public float[] oldMatrixValues = new float[9];
    public CropFilter cropFilter = new CropFilter();
    /**
     * Selects the background: -1 paints bgColor (or the solid bitmap under a mask), 0 with a
     * square image and no maskUri reuses the image itself, and other values go to
     * createBlurBackground.
     */
    public int blurLevel = 2;
    /**
     * Fraction of the canvas width that the mask shape spans in drawWithMask; at 0.75 a 1080-pixel
     * canvas gets an 810-pixel-wide mask.
     */
    public float maskScale = 0.75f;
    /**
     * Layout choice read by fitMatrix, draw and renderTo: 2 fills the view, 3 and 4 pin the
     * top-left, 5 and 6 pin the bottom-right, 7 clears to transparent instead of painting a
     * background, and other values stay centered.
     */
    public int positionMode = 1;
    public Uri orgUri;
    public Matrix tempMatrix = new Matrix();
    public BitmapHolder filterHolder = new BitmapHolder();
    public int exifDegree = 0;
    public int orgImageWidth = 0;
    public int orgImageHeight = 0;
    public int blurBgExifDegree = 0;
    public int blurBgOrgImageWidth = 0;
    public int blurBgOrgImageHeight = 0;
    /**
     * Background built from the unfiltered original when needBlurBg is set; draw uses it instead
     * of backgroundBitmap while useBlurBg is true.
     */
    public Bitmap blurBgBitmap;
    public Bitmap blurredBitmap;
    public int maskShapeIndex = 0;
    public boolean maskShapeEnabled = false;
    public Bitmap maskBitmap;
    /**
     * Ratio of the file's pixel width to the decoded bitmap's width, rounded; a 4000-pixel photo
     * decoded at 1000 gives 4.
     */
    public int sampleScale = 1;
    public Bitmap previewBitmap;
    public Bitmap solidBitmap;
    /**
     * Long side over short side of the loaded bitmap; 1200 by 800 gives 1.5.
     */
    public float fullModeScale = 1.0f;
    public Uri loadedUri;
    /**
     * Size of the bitmap now in filterHolder. srcPoints is built from these values, and renderTo
     * uses them to map sourceBitmap into the same space.
     */
    public int width;
    public int height;
    public Bitmap backgroundBitmap;
    /**
     * Photo decoded at output resolution by loadSource; renderTo needs it valid and throws
     * otherwise.
     */
    public Bitmap sourceBitmap;
    /**
     * Optional custom background image. When its file exists it replaces the blur of the photo,
     * and its EXIF rotation is applied in renderTo.
     */
    public Uri maskUri;
    public boolean needBlurBg;
    public boolean useBlurBg;
    public GpuFilter gpuFilter = new GpuFilter();
    public boolean isResourceUri;
    // Set when the photo's file is found gone after the editor comes back to the front.
    public boolean fileMissing;
    /**
     * When true in template mode, fitMatrix skips the fill step of position mode 2.
     */
    public boolean skipFullScale = false;

    @Override
    public void draw(final Canvas canvas) {
        // The same class-wide lock guards the holder swaps in loadImage, reloadImage, loadSource
        // and recycle, so a frame never draws a bitmap that is being replaced or recycled.
        synchronized (ImageItem.class) {
            // With useBlurBg the unfiltered (cropped) original is shown; otherwise the filtered
            // result is shown.
            final Bitmap bitmap = useBlurBg ? filterHolder.getOriginal() : filterHolder.getFiltered();
            if (!BitmapUtils.isValid(bitmap)) {
                return;
            }
            // Flag value 3 combines anti-aliasing (1) and bitmap filtering (2).
            final Paint canvasPaint = new Paint(3);
            if (maskShapeEnabled) {
                drawWithMask(canvas, bitmap, matrix, canvasPaint, maskScale);
            } else {
                if (positionMode == 7) {
                    // Color 0 is transparent black, so position mode 7 leaves the area behind the
                    // photo clear.
                    canvas.drawColor(0);
                } else {
                    if (blurLevel == -1) {
                        canvas.drawColor(bgColor);
                    } else {
                        final Bitmap blurBgBitmap = useBlurBg ? this.blurBgBitmap : backgroundBitmap;
                        if (BitmapUtils.isValid(blurBgBitmap)) {
                            // The background is stretched to the full layout size by drawScaled;
                            // its aspect ratio is not kept.
                            drawScaled(blurBgBitmap, canvas, canvasPaint);
                        }
                    }
                }
                try {
                    // Drawing errors are reported and swallowed, so one bad frame does not end the
                    // draw pass.
                    canvas.drawBitmap(bitmap, matrix, canvasPaint);
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
            }
        }
    }

    @Override
    public void renderTo(final Bitmap bitmap) {
        Trace2.log("ImageItem/Save");
        final Canvas canvas = new Canvas(bitmap);
        if (!BitmapUtils.isValid(sourceBitmap)) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }
        // Output scale comes from the larger output side over layoutWidth; a 2160-pixel export of
        // a 1080-wide layout scales everything by 2.
        final int maxSize = maxSize(bitmap.getWidth(), bitmap.getHeight());
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        final Matrix matrix = new Matrix(this.matrix);
        // sourceBitmap is larger than the on-screen bitmap, so it is first shrunk to width by
        // height. The display matrix then applies unchanged, and the postScale below enlarges the
        // result to output size.
        matrix.preScale(width / (float) sourceBitmap.getWidth(), height / (float) sourceBitmap.getHeight(), 0.0f, 0.0f);
        final float outputScale = (float) maxSize / layoutWidth;
        matrix.postScale(outputScale, outputScale, 0.0f, 0.0f);
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (positionMode == 7) {
            // Move the item's bounds to the origin and scale them to fill the output
            final RectF bounds = getBounds();
            final float boundsWidth = Math.abs(bounds.right - bounds.left);
            final float boundsHeight = Math.abs(bounds.top - bounds.bottom);
            // The ratio is negated so that the translation moves the item's bounds toward the
            // origin. Bounds of 500 by 400 at left 20 and top 40 on a 1080-pixel output give -2.16
            // and a shift of (-43.2, -86.4). The bounds come from the on-screen matrix, not the
            // render matrix.
            final float fitScale = -(Math.max(width, height) / Math.max(boundsWidth, boundsHeight));
            matrix.postTranslate(bounds.left * fitScale, bounds.top * fitScale);
        }
        if (maskShapeEnabled) {
            drawWithMask(canvas, sourceBitmap, matrix, paint, maskScale);
        } else {
            if (positionMode == 7) {
                canvas.drawColor(0);
            } else if (blurLevel == -1) {
                canvas.drawColor(bgColor);
            } else {
                // A square photo with blur level 0 and no custom background serves as its own
                // background. Writing the field here also changes what later live draws show.
                if (sourceBitmap.getWidth() == sourceBitmap.getHeight() && blurLevel == 0 && getMaskUri() == null) {
                    backgroundBitmap = sourceBitmap;
                }
                if (!BitmapUtils.isValid(backgroundBitmap)) {
                    // A valid preview is preferred as the blur input, presumably because it is
                    // smaller than the full-resolution source; the result is kept in the field for
                    // later draws.
                    backgroundBitmap = applyBackground(BitmapUtils.isValid(previewBitmap) ? previewBitmap : sourceBitmap);
                }
                if (BitmapUtils.isValid(backgroundBitmap)) {
                    final Rect rect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                    final RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                    final Matrix matrix2 = new Matrix(bgTransform);
                    // A custom background gets its EXIF rotation around the layout center, so it
                    // matches how loadBlurBg read it.
                    if (blurBgExifDegree != 0 && getMaskUri() != null) {
                        matrix2.postRotate((float) blurBgExifDegree, layoutWidth / 2.0f, layoutHeight / 2.0f);
                    }
                    final RectF rectF2 = new RectF();
                    matrix2.mapRect(rectF2, rectF);
                    // The background transform is rescaled so that the output rectangle it maps is
                    // exactly as wide as the canvas. With a transform that doubles size, the
                    // mapped width is 4320 on a 2160 canvas, so bgScale is 0.5.
                    final float bgScale = canvas.getWidth() / Math.abs(rectF2.left - rectF2.right);
                    matrix2.postScale(bgScale, bgScale);
                    matrix2.mapRect(rectF2, rectF);
                    canvas.save();
                    // The second mapRect gives the scaled position; shifting by its negative
                    // top-left puts that corner at the canvas origin.
                    canvas.translate(-rectF2.left, -rectF2.top);
                    canvas.concat(matrix2);
                    canvas.drawBitmap(backgroundBitmap, rect, rectF, paint);
                    canvas.restore();
                }
            }
            bitmap.getWidth();
            bitmap.getHeight();
            canvas.drawBitmap(sourceBitmap, matrix, paint);
        }
        canvas.save();
    }

    @Override
    public void saveState() {
        super.saveState();
        // The URI is stored only when set, and restoreState skips it when the key is absent.
        if (orgUri != null) {
            bundle.putString("OrgFileUri", orgUri.toString());
        }
        bundle.putInt("Width", width);
        bundle.putInt("Height", height);
        bundle.putInt("PositionMode", positionMode);
        bundle.putInt("BlurLevel", blurLevel);
        bundle.putInt("OrgImageWidth", orgImageWidth);
        bundle.putInt("OrgImageHeight", orgImageHeight);
        bundle.putFloat("MaskScale", maskScale);
        bundle.putInt("MaskShapeIndex", maskShapeIndex);
        bundle.putBoolean("MaskShapeEnabled", maskShapeEnabled);
        try {
            // Filters are stored as clones, so later edits to the live filters do not change the
            // saved state.
            bundle.putParcelable("gpuFilter", (Parcelable) gpuFilter.clone());
            bundle.putParcelable("cropFilter", (Parcelable) cropFilter.clone());
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        bundle.putInt("BlurBgOrgImageWidth", blurBgOrgImageWidth);
        bundle.putInt("BlurBgOrgImageHeight", blurBgOrgImageHeight);
        matrix.getValues(oldMatrixValues);
        bundle.putFloatArray("OldMatrixValues", oldMatrixValues);
        bundle.putFloat("fullModeScale", fullModeScale);
    }

    public void restoreState() {
        // The keys read here down to IsSelected are the ones written by the base class's
        // saveState; this method does not call the base class's version.
        changed = bundle.getBoolean("IsChanged");
        final float[] matrixValues = DensityUtils.parseFloatArray(bundle.getString("Matrix"));
        matrix.setValues(matrixValues);
        // mappedPoints is remapped from the parsed matrix here; a saved OldMatrixValues array
        // later replaces matrix without a further remap.
        matrix.mapPoints(mappedPoints, srcPoints);
        scale = bundle.getDouble("Scale", 1.0);
        rotation = bundle.getFloat("Degree", 0.0f);
        bgColor = bundle.getInt("BGColor", -1);
        layoutWidth = bundle.getInt("LayoutWidth");
        // A zero or negative layout width is logged and reported to DensityUtils, and the restore
        // carries on with that value.
        if (layoutWidth <= 0) {
            Logger2.info("restoreState", "layoutWidth is set to 0:");
            DensityUtils.onInvalidLayout();
        }
        layoutHeight = bundle.getInt("LayoutHeight");
        final float[] bgMatrixValues = DensityUtils.parseFloatArray(bundle.getString("BackgroundMatrix"));
        bgTransform.setValues(bgMatrixValues);
        flipVertical = bundle.getBoolean("IsVFlip", false);
        flipHorizontal = bundle.getBoolean("IsHFlip", false);
        selected = bundle.getBoolean("IsSelected", false);
        final String string = bundle.getString("OrgFileUri");
        if (string != null) {
            orgUri = Uri.parse(string);
        }
        width = bundle.getInt("Width");
        height = bundle.getInt("Height");
        positionMode = bundle.getInt("PositionMode", 1);
        // setBlurLevel rebuilds the background only when the level differs from the current one,
        // so changed is forced to true on the next line either way.
        setBlurLevel(bundle.getInt("BlurLevel", -1));
        changed = true;
        orgImageWidth = bundle.getInt("OrgImageWidth", 0);
        orgImageHeight = bundle.getInt("OrgImageHeight", 0);
        maskScale = bundle.getFloat("MaskScale", maskScale);
        maskShapeIndex = bundle.getInt("MaskShapeIndex", maskShapeIndex);
        maskShapeEnabled = bundle.getBoolean("MaskShapeEnabled", maskShapeEnabled);
        fullModeScale = bundle.getFloat("fullModeScale", fullModeScale);
        final GpuFilter gpuFilter = bundle.<GpuFilter>getParcelable("gpuFilter");
        if (gpuFilter != null) {
            this.gpuFilter = gpuFilter;
        }
        final CropFilter cropFilter = bundle.<CropFilter>getParcelable("cropFilter");
        if (cropFilter != null) {
            this.cropFilter = cropFilter;
        }
        // Runs after blurLevel, bgColor and the mask fields are restored, because it reads all of
        // them to rebuild the solid bitmap and the mask.
        refreshMask();
        blurBgOrgImageWidth = bundle.getInt("BlurBgOrgImageWidth", 0);
        blurBgOrgImageHeight = bundle.getInt("BlurBgOrgImageHeight", 0);
        final float[] savedMatrixValues = bundle.getFloatArray("OldMatrixValues");
        if (savedMatrixValues != null) {
            // The saved values take the place of the matrix parsed from the Matrix string above.
            oldMatrixValues = savedMatrixValues;
            final Matrix matrix = new Matrix();
            matrix.setValues(oldMatrixValues);
            this.matrix = matrix;
        }
    }

    public Bitmap applyBackground(final Bitmap bitmap) {
        // The template ratio depends on whether the editor session is in template mode. The blur
        // also takes the item's rotation, truncated to int, and the background transform.
        final float templateRatio = PhotoPrefs.getTemplateRatio(context, EditorSession.isTemplateMode());
        return BitmapUtils.createBlurBackground(bitmap, blurLevel, (int) rotation, bgTransform, templateRatio, false);
    }

    public void createSolidBitmap(final int color) {
        // A solid bitmap is only needed when a mask is shown over a plain color; otherwise the
        // field keeps its previous value.
        if (!maskShapeEnabled || blurLevel != -1) {
            return;
        }
        // A 64 by 64 tile is enough because drawScaled stretches it to the layout size. If
        // allocation fails, solidBitmap becomes null and drawWithMask draws no background.
        Bitmap bitmap = BitmapUtils.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        if (!BitmapUtils.isValid(bitmap)) {
            bitmap = null;
        } else {
            new Canvas(bitmap).drawColor(color);
        }
        solidBitmap = bitmap;
    }

    /**
     * Crop runs first, then a blurred copy and the holder's original are taken from the crop, then
     * the optional blur background, and last the GPU filter. The result is both returned and
     * stored as the holder's filtered bitmap.
     */
    public Bitmap applyFilters(final Bitmap bitmap) {
        Bitmap cropped = bitmap;
        if (cropFilter != null) {
            cropped = cropFilter.apply(bitmap);
            Logger2.info("ImageItem", "mCropFilter=" + cropped);
        }
        Bitmap bitmap2 = cropped;
        if (BitmapUtils.isValid(cropped)) {
            blurredBitmap = BitmapUtils.createBlurredBitmap(context, cropped);
            filterHolder.setOriginal(cropped);
            // Later steps read the holder's original rather than the crop result, so they use the
            // copy the holder keeps.
            bitmap2 = filterHolder.getOriginal();
        }
        if (needBlurBg && BitmapUtils.isValid(filterHolder.getOriginal())) {
            BitmapUtils.isValid(blurBgBitmap);
            // A custom background file takes priority over blurring the photo; the check uses the
            // path of maskUri.
            if (getMaskUri() != null && FileUtils.exists(getMaskUri().getPath())) {
                blurBgBitmap = loadBlurBg(getMaskUri());
            } else {
                blurBgBitmap = applyBackground(filterHolder.getOriginal());
            }
        }
        if (gpuFilter != null) {
            Bitmap copy = bitmap2;
            if (BitmapUtils.isValid(bitmap2)) {
                copy = bitmap2;
                // When the bitmap reports no config, the GPU filter gets a mutable RGB_565 copy
                // instead.
                if (bitmap2.getConfig() == null) {
                    Bitmap.Config config = bitmap2.getConfig();
                    Bitmap.Config config2 = Bitmap.Config.RGB_565;
                    if (config == null) {
                        config = config2;
                    }
                    copy = bitmap2.copy(config, true);
                }
            }
            final Bitmap filtered = gpuFilter.apply(copy);
            Logger2.info("ImageItem", "mGPUFilter=" + filtered);
            filterHolder.setFiltered(filtered);
            return filtered;
        }
        return bitmap2;
    }

    /**
     * Draws the mask shape, then draws the background and the photo with SRC_IN so they appear
     * only inside it, then draws the background again with DST_ATOP to fill the rest of the
     * canvas. The paint keeps the DST_ATOP mode afterwards, so callers should not reuse it for
     * normal drawing. Nothing at all is drawn when masking is off or the mask bitmap failed to
     * load.
     */
    public final void drawWithMask(
            final Canvas canvas,
            final Bitmap bitmap,
            final Matrix matrix,
            final Paint paint,
            final float scale
    ) {
        if (!maskShapeEnabled || !BitmapUtils.isValid(maskBitmap)) {
            return;
        }
        if (bitmap.getWidth() == bitmap.getHeight() && blurLevel == 0 && getMaskUri() == null) {
            backgroundBitmap = bitmap;
        }
        if (!BitmapUtils.isValid(backgroundBitmap)) {
            if (BitmapUtils.isValid(previewBitmap)) {
                backgroundBitmap = applyBackground(previewBitmap);
            } else if (BitmapUtils.isValid(sourceBitmap)) {
                backgroundBitmap = applyBackground(sourceBitmap);
            }
        }
        Bitmap bitmap3 = null;
        // The background choice: the solid tile for blur level -1, the blurred background
        // otherwise. Level -1 without a tile leaves only the photo inside the shape.
        if (blurLevel == -1 && BitmapUtils.isValid(solidBitmap)) {
            bitmap3 = solidBitmap;
        } else {
            if (blurLevel != -1) {
                bitmap3 = backgroundBitmap;
            }
        }
        final Bitmap maskBitmap = this.maskBitmap;
        // The mask is first centered on the canvas, then scaled about the center so that its width
        // equals canvas width times scale.
        final float maskFactor = canvas.getWidth() * scale / this.maskBitmap.getWidth();
        final Matrix matrix2 = new Matrix();
        final float centerX = (float) (canvas.getWidth() / 2);
        final float centerY = (float) (canvas.getHeight() / 2);
        matrix2.postTranslate(centerX - maskBitmap.getWidth() / 2, centerY - maskBitmap.getHeight() / 2);
        matrix2.postScale(maskFactor, maskFactor, centerX, centerY);
        try {
            canvas.drawBitmap(maskBitmap, matrix2, paint);
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }
        // Draw the background and the image only inside the mask shape
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (BitmapUtils.isValid(bitmap3)) {
            drawScaled(bitmap3, canvas, paint);
        }
        try {
            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (Exception ex2) {
            AppUtils.reportException(ex2);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        if (BitmapUtils.isValid(bitmap3)) {
            drawScaled(bitmap3, canvas, paint);
        }
    }

    /**
     * EXIF rotations of 90 or 270 swap the file's sides, and a quarter-turn item rotation swaps
     * the crop ratios. A 4000 by 3000 file with EXIF 90, no rotation and a width ratio of 0.5
     * gives 3000 × 0.5 = 1500.
     */
    public int getDisplayedWidth() {
        return (int) ((exifDegree % 180 == 0 ? orgImageWidth : orgImageHeight) * (rotation % 180.0f == 0.0f ? cropFilter.widthRatio : cropFilter.heightRatio));
    }

    /** The height that goes with getDisplayedWidth: the other stored dimension and crop ratio. */
    public int getDisplayedHeight() {
        return (int) ((exifDegree % 180 == 0 ? orgImageHeight : orgImageWidth) * (rotation % 180.0f == 0.0f ? cropFilter.heightRatio : cropFilter.widthRatio));
    }

    /**
     * Loads orgUri at the current layout size and sets state to 0 on success. Exceptions are
     * logged and give false; an OutOfMemoryError is an Error, so it is not caught here.
     */
    public boolean initialize() {
        boolean loadFromUri = false;
        try {
            loadFromUri = loadFromUri(orgUri);
            if (loadFromUri) {
                state = 0;
            }
        } catch (Exception ex) {
            Logger2.error("ImageItem", "InitException", ex);
            ex.printStackTrace();
        }
        return loadFromUri;
    }

    public boolean loadFromUri(final Uri uri) {
        return loadImage(uri, layoutWidth, layoutHeight);
    }

    /**
     * Reads the EXIF rotation and the file's size without decoding it, then chooses a sample size
     * for the larger view side. When the same URI is loaded again with an unmodified crop, the
     * current bitmap is reused or shrunk. Otherwise the file is decoded. The image is then
     * filtered, stored, fitted to the view and its points remapped. Returns false on unreadable
     * bounds, a failed decode or an invalid filter result.
     */
    public boolean loadImage(final Uri loadedUri, final int viewWidth, final int viewHeight) {
        final Timer2 timer = Timer2.getInstance();
        timer.startTime = System.currentTimeMillis();
        exifDegree = BitmapUtils.getExifDegree(context, loadedUri);
        Timer2.getInstance().logElapsed("get exifDegree");
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, loadedUri, options);
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        // Negative bounds mean the decoder could not read the image header.
        if (outWidth < 0 || outHeight < 0) {
            return false;
        }
        final int maxSize = maxSize(viewWidth, viewHeight);
        final int sampleSize = BitmapUtils.calculateInSampleSize(maxSize, maxSize, outWidth, outHeight);
        orgImageHeight = options.outHeight;
        orgImageWidth = options.outWidth;
        blurBgOrgImageHeight = orgImageHeight;
        blurBgOrgImageWidth = orgImageWidth;
        Logger2.info(
                "ImageItem",
                new StringBuilder().append("imageUri=").append(loadedUri.toString()).toString()
        );
        Logger2.info("ImageItem",
                "orgImageHeight=" + orgImageHeight + ", orgImageWidth=" + orgImageWidth
        );
        loadedUri.getPath();
        Bitmap bitmap = null;
        if (BitmapUtils.isValid(null)) {
            Logger2.debug("ImageItem", "load from cache");
            throw null;
        }
        // Reuse the current bitmap when the same image is loaded again unchanged
        Bitmap bitmap2 = bitmap;
        if (loadedUri.equals(this.loadedUri)) {
            bitmap2 = bitmap;
            if (!cropFilter.isModified()) {
                bitmap2 = bitmap;
                if (!filterHolder.isRecycled()) {
                    // If the sampled width equals the current bitmap, a copy of the holder's
                    // original is reused. If it is smaller, the copy is downscaled instead. If it
                    // is larger, nothing is reused and the file is decoded again below.
                    if (outWidth / sampleSize == width) {
                        final Bitmap current = filterHolder.getOriginal();
                        bitmap2 = bitmap;

                        if (current != null) {
                            bitmap2 = bitmap;
                            if (!current.isRecycled()) {
                                bitmap2 = current.copy(current.getConfig(), true);
                            }
                        }
                    } else {
                        bitmap2 = bitmap;
                        if (outWidth / sampleSize < width) {
                            Logger2.info("ImageItem", "init 在现有bitmap上抽样");
                            final Bitmap current2 = filterHolder.getOriginal();
                            bitmap2 = bitmap;
                            if (current2 != null) {
                                bitmap2 = bitmap;
                                if (!current2.isRecycled()) {
                                    bitmap2 = current2.copy(current2.getConfig(), true);
                                    // The step is the current width over the wanted width, at
                                    // least 2. With width 2000, a 4000-pixel file and sample size
                                    // 4, the wanted width is 1000 and the bitmap is halved.
                                    int step = width / (outWidth / sampleSize);
                                    if (step < 2) {
                                        step = 2;
                                    }
                                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, bitmap2.getWidth() / step, bitmap2.getHeight() / step, false);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (bitmap2 == null || bitmap2.isRecycled()) {
            Logger2.debug("ImageItem", "No bitmap cache find, reload from file");
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // The old bitmaps are recycled before the new decode so the two do not occupy memory
            // at the same time.
            recycle();
            bitmap2 = BitmapUtils.decodeUri(context, loadedUri, options, 1);
        }
        if (bitmap2 == null) {
            return false;
        }
        // Measured before cropping, so it relates the file's width to the decoded width.
        sampleScale = Math.round(outWidth * 1.0f / bitmap2.getWidth());
        if (cropFilter == null) {
            Logger2.info("ImageItem", "mCropFilter is Null");
        }
        // A crop filter that was not set up yet starts with the EXIF rotation around the view
        // center.
        if (cropFilter != null && !cropFilter.isInitialized()) {
            final int exifDegree = this.exifDegree;
            final Matrix rotation = new Matrix();
            rotation.postRotate((float) exifDegree, viewWidth / 2.0f, viewHeight / 2.0f);
            cropFilter.matrix = rotation;
        }
        try {
            Logger2.info("ImageItem", "doFilter, uri=" + loadedUri + ",sampleSize=" + options.inSampleSize);
            bitmap2 = this.applyFilters(bitmap2);
            Logger2.info(
                    "ImageItem",
                    "after doFilter, uri=" + loadedUri + ",sampleSize=" + options.inSampleSize
            );
        } catch (OutOfMemoryError outOfMemoryError) {
            Logger2.info(
                    "ImageItem",
                    "OutOfMemoryError in doFilter, uri=" + loadedUri + ",sampleSize=" + options.inSampleSize
            );
            System.gc();
            System.gc();
            // One retry at half the resolution. A second OutOfMemoryError propagates out of this
            // method.
            options.inSampleSize *= 2;
            Logger2.info(
                    "ImageItem",
                    "OutOfMemoryError in doFilter, uri=" + loadedUri + ",decrease sampleSize=" + options.inSampleSize + ",then retry doFilter"
            );
            final Bitmap retried = BitmapUtils.decodeUri(context, loadedUri, options, 1);
            if (retried == null) {
                Logger2.info("ImageItem", "again create bitmap failed, bmp == null");
                return false;
            }
            final Bitmap filter = this.applyFilters(retried);
            Logger2.info(
                    "ImageItem",
                    "OutOfMemoryError in doFilter, uri=" + loadedUri + ",after retry doFilter, bmp is null ? " + (filter == null)
            );
            bitmap2 = filter;
        }
        if (!BitmapUtils.isValid(bitmap2)) {
            return false;
        }
        synchronized (ImageItem.class) {
            // Under the same lock as draw, so a frame sees either the old filtered bitmap and
            // background or the new ones.
            filterHolder.setFiltered(bitmap2);
            refreshBlurBg();
        }
        this.loadedUri = loadedUri;
        // This must run before width and height are overwritten below. It compares the previous
        // size with the new holder, and an orientation flip resets the layout to the default
        // centered mode.
        if (this.needsBitmapSwap()) {
            this.positionMode = 1;
        }
        if (matrix == null) {
            Logger2.info("ImageItem", "matrix=null");
        }
        width = bitmap2.getWidth();
        height = bitmap2.getHeight();
        if (width > 0 && height > 0) {
            fullModeScale = (float) Math.max(width, height) / Math.min(width, height);
        }
        // Corners clockwise from top-left, then the center, as x,y pairs; getScaleRatio measures
        // the first two.
        srcPoints[0] = 0.0f;
        srcPoints[1] = 0.0f;
        srcPoints[2] = (float) width;
        srcPoints[3] = 0.0f;
        srcPoints[4] = (float) width;
        srcPoints[5] = (float) height;
        srcPoints[6] = 0.0f;
        srcPoints[7] = (float) height;
        srcPoints[8] = (float) width / 2.0f;
        srcPoints[9] = (float) height / 2.0f;
        Math.min(viewWidth * 1.0 / width * 1.0, viewHeight * 1.0f / height);
        // Refits the matrix for the new size before the points are mapped to the screen.
        updateLayout();
        matrix.mapPoints(mappedPoints, srcPoints);
        return true;
    }

    public boolean isRotated90() {
        boolean rotated = false;
        // A square layout never counts as rotated, since swapping its sides changes nothing.
        if (layoutWidth == layoutHeight) {
            return false;
        }
        final int angle = Math.round(rotation) % 360;
        // Angles from 90 up to 180 and from 270 up to 360 count as a quarter turn; a rotation of
        // 95 gives true.
        if ((angle >= 90 && angle < 180) || (angle >= 270 && angle < 360)) {
            rotated = true;
        }
        return rotated;
    }

    public void refreshFilter() {
        if (gpuFilter == null) {
            return;
        }
        Logger2.info(
                "ImageItem",
                new StringBuilder().append("Do filter start").append(filterHolder).toString()
        );
        boolean loaded;
        // A timestamp of -1 marks a holder with nothing loaded, which triggers a reload from
        // orgUri before filtering.
        if ((filterHolder.timestamp != -1L)) {
            loaded = true;
        } else {
            loaded = false;
        }
        if (!loaded) {
            this.reloadOriginal();
        }
        final Bitmap filtered;
        // This section locks BitmapHolder.class, not the ImageItem.class lock that draw holds.
        synchronized (BitmapHolder.class) {
            final Bitmap original = filterHolder.getOriginal();
            filtered = gpuFilter.process(original, true);
            filterHolder.setFiltered(filtered);
        }
        if (width != filtered.getWidth()) {
            // Keeps the on-screen size when the filter changes the pixel width; going from 1000 to
            // 500 pixels pre-scales by 2.
            final float ratio = width / (float) filtered.getWidth();
            matrix.preScale(ratio, ratio);
        }
        width = filtered.getWidth();
        height = filtered.getHeight();
        srcPoints[0] = 0.0f;
        srcPoints[1] = 0.0f;
        srcPoints[2] = (float) width;
        srcPoints[3] = 0.0f;
        srcPoints[4] = (float) width;
        srcPoints[5] = (float) height;
        srcPoints[6] = 0.0f;
        srcPoints[7] = (float) height;
        srcPoints[8] = (float) width / 2.0f;
        srcPoints[9] = (float) height / 2.0f;
        Math.min(layoutWidth * 1.0 / width * 1.0, layoutHeight * 1.0f / height);
        matrix.mapPoints(mappedPoints, srcPoints);
        Logger2.info(
                "ImageItem",
                new StringBuilder().append("Do filter end").append(filterHolder).toString()
        );
    }

    public boolean reloadFromUri(final Uri uri) {
        return reloadImage(uri, layoutWidth, layoutHeight);
    }

    /**
     * Works like loadImage, but reuses the bitmap only when uri is the same object as orgUri. The
     * wanted width is rounded up, and the current matrix is kept and only pre-scaled for a size
     * change instead of being refitted. Any OutOfMemoryError in the whole process ends in false
     * after logging and reporting.
     */
    public boolean reloadImage(final Uri uri, final int viewWidth, final int viewHeight) {
        try {
            Trace2.log("ImageItem/ReloadImage");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            final int maxSize = maxSize(viewWidth, viewHeight);
            uri.getPath();
            Bitmap bitmap = null;
            if (BitmapUtils.isValid(null)) {
                throw null;
            }
            options.inJustDecodeBounds = true;
            BitmapUtils.decodeBounds(context, uri, options);
            final int outHeight = options.outHeight;
            final int outWidth = options.outWidth;
            if (outWidth < 0 || outHeight < 0) {
                return false;
            }
            final int sampleSize = BitmapUtils.calculateInSampleSize(maxSize, maxSize, outWidth, outHeight);
            orgImageHeight = options.outHeight;
            orgImageWidth = options.outWidth;
            blurBgOrgImageHeight = orgImageHeight;
            blurBgOrgImageWidth = orgImageWidth;
            bitmap = null;
            if (orgUri == uri) {
                bitmap = null;
                if (!cropFilter.isModified()) {
                    bitmap = null;
                    if (!filterHolder.isRecycled()) {
                        // Rounding up here means a 4001-pixel file at sample size 4 asks for 1001,
                        // not 1000.
                        if ((int) Math.ceil(outWidth * 1.0f / sampleSize) == width) {
                            final Bitmap current = filterHolder.getOriginal();
                            bitmap = null;
                            if (current != null) {
                                bitmap = null;
                                if (!current.isRecycled()) {
                                    bitmap = current.copy(current.getConfig(), true);
                                }
                            }
                        } else {
                            bitmap = null;
                            if ((int) Math.ceil(outWidth * 1.0f / sampleSize) < width) {
                                Logger2.info("ImageItem", "reload 在现有bitmap上抽样");
                                final Bitmap current2 = filterHolder.getOriginal();
                                bitmap = null;
                                if (current2 != null) {
                                    bitmap = null;
                                    if (!current2.isRecycled()) {
                                        bitmap = current2.copy(current2.getConfig(), true);
                                        int step = width / (outWidth / sampleSize);
                                        if (step < 2) {
                                            step = 2;
                                        }
                                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / step, bitmap.getHeight() / step, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Bitmap bitmap3 = bitmap;
            if (bitmap3 == null || bitmap3.isRecycled()) {
                Logger2.debug("ImageItem", "No bitmap cache find, reload from file");
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                recycle();
                bitmap3 = BitmapUtils.decodeUri(context, uri, options, 1);
            }
            if (!BitmapUtils.isValid(bitmap3)) {
                return false;
            }
            try {
                Logger2.verbose("ImageItem", "doFilter, uri=" + uri + ",sampleSize=" + options.inSampleSize);
                bitmap3 = this.applyFilters(bitmap3);
                Logger2.verbose("ImageItem", "after doFilter, uri=" + uri + ",sampleSize=" + options.inSampleSize);
            } catch (OutOfMemoryError outOfMemoryError) {
                Logger2.verbose("ImageItem", "OutOfMemoryError in doFilter, uri=" + uri + ",sampleSize=" + options.inSampleSize);
                System.gc();
                System.gc();
                options.inSampleSize *= 2;
                Logger2.verbose("ImageItem", "OutOfMemoryError in doFilter, uri=" + uri + ",decrease sampleSize=" + options.inSampleSize + ",then retry doFilter");
                final Bitmap retried = BitmapUtils.decodeUri(context, uri, options, 1);
                if (!BitmapUtils.isValid(retried)) {
                    return false;
                }
                bitmap3 = this.applyFilters(retried);
                Logger2.verbose("ImageItem", "OutOfMemoryError in doFilter, uri=" + uri + ",after retry doFilter, bmp is null?" + (bitmap3 == null));
            }
            if (!BitmapUtils.isValid(bitmap3)) {
                return false;
            }
            // Uses the full-size width recorded above, which equals the file's decoded bound
            // width.
            sampleScale = Math.round(orgImageWidth * 1.0f / bitmap3.getWidth());
            synchronized (ImageItem.class) {
                filterHolder.setFiltered(bitmap3);
                refreshBlurBg();
            }
            loadedUri = uri;
            if (width != bitmap3.getWidth()) {
                // Old width over new width, so the photo keeps its screen size; growing from 1000
                // to 2000 pixels pre-scales by 0.5.
                final float ratio = width / (float) bitmap3.getWidth();
                matrix.preScale(ratio, ratio);
            }
            width = bitmap3.getWidth();
            height = bitmap3.getHeight();
            Math.min(viewWidth * 1.0 / width * 1.0, viewHeight * 1.0f / height * 1.0f);
            return true;
        } catch (OutOfMemoryError outOfMemoryError2) {
            Trace2.log("ReInit_OOM");
            MemoryUtil.log("ReInit_OOM");
            AppUtils.reportException(outOfMemoryError2);
            return false;
        }
    }

    /**
     * Rebuilds matrix from scratch: it fits the scale, applies flip and rotation around the image
     * center, then lets fitMatrix scale, center and position it. Nothing happens without a holder.
     */
    public void updateMatrix(final int viewWidth, final int viewHeight, final int imageWidth, final int imageHeight) {
        if (filterHolder == null) {
            return;
        }
        matrix.reset();
        // Resource images use a fixed scale of 1.5. Otherwise the smaller fit ratio, with 5 pixels
        // added to each view side, slightly overfills. A 1080-pixel square view and a 1000 by 800
        // image give min(1.356, 1.085) = 1.085.
        scale = (isResourceUriSet() ? 1.5 : Math.min((viewHeight + 5.0f) / imageHeight, (viewWidth + 5.0f) / imageWidth));
        if (rotation != 0.0f || flipHorizontal || flipVertical) {
            int width;
            int height;
            // For a quarter turn, the rotated frame's width is the bitmap's height, so the
            // recentering below uses swapped sides.
            if (isRotated90()) {
                width = getHeight();
                height = getWidth();
            } else {
                width = getWidth();
                height = getHeight();
            }
            // Flip and rotate around the image center, then recenter in the rotated frame
            matrix.postTranslate(-getWidth() / 2.0f, -getHeight() / 2.0f);
            if (flipHorizontal) {
                matrix.postScale(-1.0f, 1.0f, 0.0f, 0.0f);
            }
            if (flipVertical) {
                matrix.postScale(1.0f, -1.0f, 0.0f, 0.0f);
            }
            matrix.postRotate(rotation);
            matrix.postTranslate(width / 2.0f, height / 2.0f);
        }
        fitMatrix(viewWidth, viewHeight, imageWidth, imageHeight);
    }

    /**
     * The scale is applied about the origin and the result centered, then positionMode adjusts it.
     * Modes 5 and 6 push the image to the bottom-right, 3 and 4 to the top-left, and mode 2 scales
     * up to cover the view.
     */
    public void fitMatrix(final int viewWidth, final int viewHeight, final int imageWidth, final int imageHeight) {
        matrix.postScale((float) scale, (float) scale, 0.0f, 0.0f);
        matrix.postTranslate((float) (viewWidth - imageWidth * scale) / 2.0f, (float) (viewHeight - imageHeight * scale) / 2.0f);
        final RectF rectF = new RectF();
        matrix.mapRect(rectF, new RectF(0.0f, 0.0f, imageWidth, imageHeight));
        switch (positionMode) {
            case 5:
            case 6: {
                matrix.postTranslate(viewWidth - rectF.right, viewHeight - rectF.bottom);
                break;
            }
            case 2: {
                if (isResourceUriSet() || (EditorSession.isTemplateMode() && skipFullScale)) {
                    break;
                }
                // Cover factor from the larger of the two side ratios. Continuing 1000 by 800 at
                // 1.085 in a 1080 view gives max(1.0, 1.25) = 1.25, so scale becomes about 1.356.
                final float max = (float) Math.max((viewWidth + 5.0f) / (imageWidth * scale), (viewHeight + 5.0f) / (imageHeight * scale));
                matrix.postScale(max, max, viewWidth / 2.0f, viewHeight / 2.0f);
                scale *= (double) max;
                break;
            }
            case 4:
            case 3: {
                matrix.postTranslate(-rectF.left, -rectF.top);
                break;
            }
        }
    }

    /**
     * Decodes the full photo for export at a size fitted to the given output and filters it into
     * sourceBitmap. It relies on orgImageWidth and orgImageHeight recorded by an earlier load. The
     * holder is recycled first, and applyFilters then refills it with the new bitmaps. Returns 0
     * on success, 773 when decoding fails and 262 when filtering gives no valid bitmap.
     */
    public int loadSource(final int viewWidth, final int viewHeight) {
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                filterHolder.recycle();
            }
        }
        final int maxSize = maxSize(viewWidth, viewHeight);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapUtils.calculateInSampleSize(maxSize, maxSize, this.orgImageWidth, this.orgImageHeight);
        final Bitmap decoded = BitmapUtils.decodeUri(context, orgUri, options, 1);
        if (!BitmapUtils.isValid(decoded)) {
            return 773;
        }
        sourceBitmap = applyFilters(decoded);
        if (!BitmapUtils.isValid(sourceBitmap)) {
            return 262;
        }
        return 0;
    }

    /**
     * Only the larger side counts: 1080 by 1920 gives 1920, used both for sample sizes and for
     * renderTo's output scale.
     */
    public int maxSize(final int viewWidth, final int viewHeight) {
        return Math.max(viewWidth, viewHeight);
    }

    public boolean reloadOriginal() {
        return reloadFromUri(orgUri);
    }

    public Bitmap getSourceBitmap() {
        return filterHolder.getFiltered();
    }

    /**
     * Decodes the custom background at a size fitted to the layout and blurs it, recording its
     * EXIF rotation and size. A null URI, unreadable bounds or a failed decode fall back to
     * blurring the filtered photo.
     */
    private Bitmap loadBlurBg(final Uri uri) {
        if (uri != null) {
            blurBgExifDegree = BitmapUtils.getExifDegree(context, uri);
            Timer2.getInstance().logElapsed("get exifDegree");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapUtils.decodeBounds(context, uri, options);
            blurBgOrgImageHeight = options.outHeight;
            blurBgOrgImageWidth = options.outWidth;
            Logger2.info(
                    "ImageItem",
                    "blurBgOrgImageHeight=" + blurBgOrgImageHeight
                            + ", blurBgOrgImageWidth=" + blurBgOrgImageWidth
            );
            if (blurBgOrgImageHeight >= 0) {
                if (blurBgOrgImageWidth >= 0) {
                    options.inSampleSize = BitmapUtils.calculateInSampleSize(
                            layoutWidth,
                            layoutHeight,
                            blurBgOrgImageWidth,
                            blurBgOrgImageHeight
                    );
                    options.inJustDecodeBounds = false;
                    final Bitmap bitmap = BitmapUtils.decodeUri(context, uri, options, 1);
                    if (bitmap != null) {
                        return applyBackground(bitmap);
                    }
                }
            }
        }
        return applyBackground(filterHolder.getFiltered());
    }

    public Uri getMaskUri() {
        return maskUri;
    }

    public void setOrgUri(final Uri orgUri) {
        this.orgUri = orgUri;
        // Only the URI text is checked, so a URI whose text starts with the android.resource
        // scheme gets the fixed scale and skips mode 2 in fitMatrix.
        isResourceUri = orgUri.toString().startsWith("android.resource");
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void recycle() {
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                filterHolder.recycle();
            }
            Logger2.info("ImageItem", "mBlurBgBitmap is recycled:false");
            // The background references are only dropped, not recycled, because backgroundBitmap
            // can be the photo itself.
            backgroundBitmap = null;
            blurBgBitmap = null;
        }
    }

    public int getPositionMode() {
        return positionMode;
    }

    public int getWidth() {
        return width;
    }

    public void setBgColor(final int bgColor) {
        this.bgColor = bgColor;
        // The solid tile is only rebuilt when a mask is on and blur level is -1.
        createSolidBitmap(bgColor);
    }

    public void zoomBy(final float factor) {
        // Scales around the item's center, then remaps the points so hit tests and bounds follow.
        matrix.postScale(factor, factor, getCenterX(), getCenterY());
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    /**
     * Needs a valid filtered bitmap; without one, the old background stays. A custom background
     * file wins over blurring the photo.
     */
    public void refreshBlurBg() {
        if (!BitmapUtils.isValid(filterHolder.getFiltered())) {
            return;
        }
        if (getMaskUri() != null && FileUtils.exists(getMaskUri().getPath())) {
            backgroundBitmap = loadBlurBg(getMaskUri());
        } else {
            backgroundBitmap = applyBackground(filterHolder.getFiltered());
        }
    }

    public void setBlurLevel(final int blurLevel) {
        if (blurLevel != this.blurLevel) {
            this.blurLevel = blurLevel;
            refreshBlurBg();
            createSolidBitmap(bgColor);
            changed = true;
        }
    }

    public void refreshPoints() {
        updateLayout();
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    public void refreshMask() {
        if (!maskShapeEnabled) {
            return;
        }
        // At blur level -1 the solid tile is rebuilt for the current color before the mask is
        // reloaded.
        if (blurLevel == -1) {
            this.setBgColor(bgColor);
        }
        setMaskShape(maskShapeIndex);
    }

    public void setMaskShape(final int index) {
        // Zero or a negative index turns masking off and keeps the old mask bitmap. A positive
        // index must be within ColorPalette.maskShapes.
        if (index <= 0) {
            maskShapeEnabled = false;
            maskShapeIndex = index;
            return;
        }
        maskShapeEnabled = true;
        if (BitmapUtils.isValid(maskBitmap)) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        maskShapeIndex = index;
        final int resId = ColorPalette.maskShapes[maskShapeIndex];
        try {
            final Context context = this.context;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = false;
            options.inScaled = false;
            // The mask is decoded at full size and full color without density scaling, so its
            // pixel width is what drawWithMask scales from. Running out of memory leaves no mask,
            // so drawWithMask draws nothing.
            maskBitmap = BitmapUtils.decodeUri(context, DensityUtils.getResourceUri(context, resId), options, 2);
        } catch (OutOfMemoryError outOfMemoryError) {
            maskBitmap = null;
        }
    }

    @Override
    public float getScaleRatio() {
        final float mappedDistance = GeometryUtils.distance(
                mappedPoints[0],
                mappedPoints[1],
                mappedPoints[2],
                mappedPoints[3]
        );
        return mappedDistance / GeometryUtils.distance(
                srcPoints[0], srcPoints[1], srcPoints[2], srcPoints[3]
        );
    }

    @Override
    public RectF getBounds() {
        final RectF rectF = new RectF(0.0f, 0.0f, (float) width, (float) height);
        final RectF rectF2 = new RectF();
        matrix.mapRect(rectF2, rectF);
        return rectF2;
    }

    public boolean isResourceUriSet() {
        return isResourceUri;
    }

    /**
     * True when the current size and the holder's bitmap have opposite orientations, landscape
     * against portrait. Square sizes, an empty size and modes 7 and 2 give false.
     */
    public boolean needsBitmapSwap() {
        if (filterHolder != null) {
            if (width != 0) {
                if (height != 0) {
                    if (positionMode == 7 || positionMode == 2) {
                        return false;
                    }
                    if (width > height && filterHolder.getWidth() < filterHolder.getHeight()) {
                        return true;
                    }
                    if (width < height && filterHolder.getWidth() > filterHolder.getHeight()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stretches the whole bitmap to the layout rectangle without keeping its aspect ratio; a 64 by
     * 64 tile fills 1080 by 1920.
     */
    public void drawScaled(final Bitmap bitmap, final Canvas canvas, final Paint paint) {
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(0.0f, 0.0f, layoutWidth, layoutHeight);
        try {
            canvas.drawBitmap(bitmap, rect, rectF, paint);
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }
    }

    /**
     * Refits the matrix to the layout using the current bitmap size; callers remap mappedPoints
     * afterwards.
     */
    public void updateLayout() {
        updateMatrix(layoutWidth, layoutHeight, width, height);
    }
}
