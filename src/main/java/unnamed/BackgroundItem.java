/*
 * Keeps and draws a collage background in one mode, chosen by the integer backgroundMode: solid
 * color (1 or 4), blur (2), gradient (8), tiled pattern (16) or center-cropped pattern (32). The
 * constructor seeds mode, color, pattern uri and blur level from PhotoPrefs, and saveState and
 * restoreState carry them through the inherited bundle. For blur, loadSource, refreshBlurBg and
 * loadBlurBg build backgroundBitmap from a custom image at maskUri or from sourceItem, and
 * renderTo rebuilds it when it is missing. Pattern modes decode mPatternBitmap from patternUri on
 * first use, and tiled drawing paints nothing until updateTileCounts has replaced the zero tile
 * counts. draw paints the preview, renderTo paints an output bitmap, and both share the pattern
 * and gradient steps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

public class BackgroundItem extends ImageItem {
    /**
     * Mode code read by the is...Mode checks; a value none of them match makes isActive false and
     * draws nothing.
     */
    public int backgroundMode;
    /**
     * Decoded pattern image, set only by loadPatternBitmap; it is null when the decode fails.
     */
    public Bitmap mPatternBitmap;
    private RectF srcRectF = new RectF();
    private Rect dstRect = new Rect();
    public Uri patternUri;
    /**
     * Grid image whose bitmaps feed the blur when there is no custom image; setSourceItem and
     * setCustomBlurUri each clear the other source when given a non-null value.
     */
    public GridImageItem sourceItem;

    /**
     * Index into PatternCache; restoreState reads -1 when no position was saved.
     */
    public int gradientPosition;

    public Drawable gradientDrawable;

    public String backgroundId;

    /**
     * Tiles across and down, computed by updateTileCounts; while both are 0, drawTiledPattern
     * loops zero times.
     */
    public int tileCountX = 0;

    public int tileCountY = 0;

    public BackgroundItem() {
        backgroundMode  = PhotoPrefs.getBackgroundMode(context, false);
        backgroundId = PhotoPrefs.getBackgroundId(context, false);
        bgColor = PhotoPrefs.getImageBgColor(context, false);

        patternUri = PhotoPrefs.getBackgroundPatternUri(context, false);

        blurLevel = PhotoPrefs.getBgBlurLevel(context, false);

        // loadSource skips the preview decode while blurLevel is -1, so blur mode is given level 1
        // and the new level is persisted.
        if (backgroundMode == 2 && blurLevel == -1) {
            blurLevel = 1;
            PhotoPrefs.setBgBlurLevel(context, blurLevel, false);
        }

        if (backgroundMode == 8) {
            gradientPosition = PhotoPrefs.getPatternGradientPosition(context, false);
            GradientStyle model = PatternCache.get(gradientPosition);
            // Returning here leaves gradientDrawable null, so drawGradient paints nothing until
            // setGradientDrawable or restoreState supplies one.
            if (model == null) {
                Logger2.debug("BackgroundItem", "initDrawable failed: model == null");
                return;
            }
            gradientDrawable = GradientFactory.create(model.orientation, model.colors);
        }
    }

    @Override
    public void renderTo(Bitmap bitmap) {
        Trace2.mark("BackgroundItem/Save");
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Item type 7 clears the bitmap to transparent and skips every mode.
        if (itemType == 7) {
            canvas.drawColor(0);
            return;
        }
        if (isColorMode()) {
            canvas.drawColor(bgColor);
        }
        if (isBlurMode()) {
            // rebuild the blurred background if it is not available yet
            if (!BitmapUtils.isValid(backgroundBitmap)) {
                Matrix matrix = new Matrix();
                // The Exif rotation applies only to a custom image; the fallback branch below
                // resets the matrix to bgTransform.
                if (blurBgExifDegree != 0 && maskUri != null) {
                    matrix.postRotate(blurBgExifDegree, 0.0F, 0.0F);
                }
                float ratio = PhotoPrefs.getTemplateRatio(context, EditorSession.isProEnabled());
                // The preview bitmap is preferred. Otherwise the current editor image is used with
                // this item's background matrix. If neither exists, backgroundBitmap stays invalid and no
                // blur is drawn.
                if (BitmapUtils.isValid(previewBitmap)) {
                    if (!AppMode.isLiteMode()) {
                        backgroundBitmap = BitmapUtils.createBlurredBitmap(previewBitmap, blurLevel, blurBgExifDegree, matrix, ratio, false);
                    } else {
                        backgroundBitmap = BitmapUtils.createTransformedBitmap(previewBitmap, matrix);
                    }
                } else {
                    ImageItem imageItem = EditorSession.getCurrentImageItem();
                    if (imageItem != null) {
                        matrix.reset();
                        matrix.set(bgTransform);
                        boolean liteMode = AppMode.isLiteMode();
                        Bitmap source = imageItem.getSourceBitmap();
                        if (!liteMode) {
                            // The source path passes the item's own rotation rather than the Exif
                            // degree used for a custom image.
                            backgroundBitmap = BitmapUtils.createBlurredBitmap(source, blurLevel, (int) rotation, matrix, ratio, false);
                        } else {
                            backgroundBitmap = BitmapUtils.createTransformedBitmap(source, matrix);
                        }
                    }
                }
            }
            if (BitmapUtils.isValid(backgroundBitmap)) {
                // The whole blur bitmap is stretched to the canvas, so its aspect ratio is not
                // kept.
                Rect srcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                RectF dstRectF = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(backgroundBitmap, srcRect, dstRectF, paint);
            }
        }
        if (isCenterCropMode()) {
            canvas.save();
            drawPattern(canvas, null);
            canvas.restore();
        }
        if (isTiledMode()) {
            Matrix matrix = new Matrix();
            // Tiles are laid out in layoutWidth x layoutHeight units, matching updateTileCounts.
            // This scale maps them to the output size; a target of 1080 wide and a canvas of 2160
            // gives a scale of 2.
            matrix.postScale(canvas.getWidth() * 1.0F / layoutWidth, canvas.getHeight() * 1.0F / layoutHeight, 0.0F, 0.0F);
            canvas.save();
            canvas.concat(matrix);
            drawTiledPattern(canvas);
            canvas.restore();
        }
        if (isGradientMode()) {
            drawGradient(canvas);
        }
    }

    public void setGradientDrawable(Drawable drawable) {
        gradientDrawable = drawable;
    }

    public void setBackgroundId(String id,  boolean multiMode) {
        // The multiMode flag is passed to PhotoPrefs to choose which stored id is written.
        backgroundId = id;
        PhotoPrefs.setBackgroundId(context, backgroundId, multiMode);
    }

    @Override
    public void refreshBlurBg() {
        Bitmap backgroundBitmap;
        if (hasCustomUri() && FileUtils.exists(maskUri.getPath())) {
            backgroundBitmap = loadBlurBg(maskUri);
        } else {
            if (sourceItem == null || !BitmapUtils.isValid(sourceItem.getSourceBitmap())) {
                return;
            }
            rotation = sourceItem.rotation;
            if (sourceItem instanceof GridImageItem) {
                bgTransform.setValues(sourceItem.getMatrixValues());
            }
            // blurBgBitmap comes from the filter holder's raw bitmap; draw shows it instead of
            // backgroundBitmap when useBlurBg is set.
            this.blurBgBitmap = applyBackground(sourceItem.filterHolder.getRawBitmap());
            backgroundBitmap = applyBackground(sourceItem.getSourceBitmap());
        }
        this.backgroundBitmap = backgroundBitmap;
    }

    @Override
    public int loadSource(int targetWidth, int targetHeight) {
        createSolidBitmap(bgColor);

        if (isBlurMode()) {
            if (maskUri != null) {
                int max = Math.max(targetWidth, targetHeight);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Cleared first, so a blurLevel of -1 leaves no preview and renderTo falls back to
                // the editor image.
                previewBitmap = null;
                if (blurLevel != -1) {
                    if (blurLevel == 0) {
                        options.inSampleSize = BitmapUtils.calculateInSampleSize(targetWidth, targetHeight, blurBgOrgImageWidth, blurBgOrgImageHeight);
                    } else {
                        // Levels above 0 decode near at most 320 px: a 1080 x 1920 target gives
                        // max 1920, so px = 320 and the sample size targets 320 x 320.
                        int px = Math.min(320, max);
                        options.inSampleSize = BitmapUtils.calculateInSampleSize(px, px, blurBgOrgImageWidth, blurBgOrgImageHeight);
                    }
                    previewBitmap = BitmapUtils.decodeSampledBitmap(context, maskUri, options, 2);
                }
            } else if (sourceItem != null) {
                sourceItem.loadSource(targetWidth, targetHeight);
                if (BitmapUtils.isValid(sourceItem.sourceBitmap)) {
                    backgroundBitmap = applyBackground(sourceItem.sourceBitmap);
                }
            }
        }

        return 0;
    }

    public boolean hasCustomUri() {
        return maskUri != null;
    }

    /**
     * The Exif degree and bounds are read first, so the sample size can be picked before the real
     * decode. A null uri, negative bounds or a null decode falls back to the filtered filterHolder
     * bitmap. On success, backgroundBitmap is also set as a side effect.
     */
    public Bitmap loadBlurBg(Uri uri) {
        if (uri != null) {
            blurBgExifDegree = BitmapUtils.getExifDegree(context, uri);
            Timer2.getInstance().mark("get exifDegree");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapUtils.decodeUri(context, uri, options);
            blurBgOrgImageHeight = options.outHeight;
            blurBgOrgImageWidth = options.outWidth;
            Logger2.debug("BackgroundItem", "blurBgOrgImageHeight=" + blurBgOrgImageHeight + ", blurBgOrgImageWidth=" + blurBgOrgImageWidth);
            // BitmapFactory reports -1 for both sizes when the bounds decode fails, which sends
            // control to the fallback.
            if (blurBgOrgImageHeight >= 0 && blurBgOrgImageWidth >= 0) {
                // The sample size targets the layout size, not the output size.
                options.inSampleSize = BitmapUtils.calculateInSampleSize(layoutWidth, layoutHeight, blurBgOrgImageWidth, blurBgOrgImageHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(context, uri, options, 2);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    if (blurBgExifDegree != 0) {
                        matrix.postRotate(blurBgExifDegree, 0.0F, 0.0F);
                    }
                    if (AppMode.isLiteMode()) {
                        backgroundBitmap = BitmapUtils.createTransformedBitmap(bitmap, matrix);
                    } else {
                        float ratio = PhotoPrefs.getTemplateRatio(context, EditorSession.isProEnabled());
                        backgroundBitmap = BitmapUtils.createBlurredBitmap(bitmap, blurLevel, blurBgExifDegree, matrix, ratio, false);
                    }
                    return backgroundBitmap;
                }
            }
        }

        // This fallback does not set backgroundBitmap; refreshBlurBg assigns the returned value
        // itself.
        return applyBackground(filterHolder.getBitmap());
    }

    public void setCustomBlurUri(Uri uri) {
        maskUri = uri;
        if (uri != null) {
            sourceItem = null;
        }
    }

    @Override
    public void setBlurLevel(int level) {
        this.blurLevel = level;
    }

    public void setSourceItem(GridImageItem imageItem) {
        if (imageItem != null) {
            this.sourceItem = imageItem;
            maskUri = null;
        }
    }

    public void setPatternUri(Uri uri) {
        patternUri = uri;
        PhotoPrefs.setBackgroundPatternUri(context, patternUri, EditorSession.isProEnabled());
    }

    public void updateTileCounts() {
        // Worked count: layoutWidth 1080 and a 500 px pattern give 1080 % 500 = 80, so 1080 / 500
        // + 1 = 3 tiles; a 540 px pattern gives exactly 2.
        if (isTiledMode() || isCenterCropMode()) {
            loadPatternBitmap();
            if (BitmapUtils.isValid(mPatternBitmap)) {
                int pw = layoutWidth;
                int ph = layoutHeight;

                int pattW = mPatternBitmap.getWidth();
                int pattH = mPatternBitmap.getHeight();

                // number of tiles needed to cover the target size, rounded up
                tileCountX = (pw % pattW != 0) ? (pw / pattW + 1) : (pw / pattW);
                tileCountY = (ph % pattH != 0) ? (ph / pattH + 1) : (ph / pattH);
            }
        } else {
            // Modes without a pattern rebuild the blur source and the solid bitmap instead.
            refreshBlurBg();
            createSolidBitmap(bgColor);
        }
    }

    @Override
    public void refreshMask() {
        // Only a shaped mask with no blur (level -1) gets a fresh solid bitmap.
        if (maskShapeEnabled && blurLevel == -1) {
            createSolidBitmap(bgColor);
        }
    }

    @Override
    public void drawScaled(Bitmap bitmap, Canvas canvas, Paint paint) {
        super.drawScaled(bitmap, canvas, paint);
    }

    public final void loadPatternBitmap() {
        Bitmap bitmap;
        // App resource uris are resolved to a resource id by file name; any other uri string is
        // decoded as a file path. patternUri must be non-null here.
        if (patternUri.toString().startsWith("android.resource://" + AppUtils.getPackageName())) {
            int id = DensityUtils.getResourceId(context, UriUtil.getFileName(patternUri.toString()));
            Logger2.debug("BackgroundItem", "resId = " + id);
            bitmap = BitmapUtils.decodeResource(context.getResources(), id);
        } else {
            Logger2.debug("BackgroundItem", "mPatternUri = " + patternUri);
            String path = patternUri.toString();
            try {
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                bitmap = null;
            }
        }
        mPatternBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // The lock is on the class, so draws of all BackgroundItem instances are serialized with
        // one another.
        synchronized (BackgroundItem.class) {
            // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, matching the paint settings in
            // renderTo.
            Paint paint = new Paint(3);
            if (isColorMode()) {
                canvas.drawColor(bgColor);
            }

            if (isBlurMode()) {
                // With useBlurBg set and no custom image, the unblurred rawBitmap is drawn instead
                // of backgroundBitmap.
                Bitmap bitmap = (useBlurBg && !hasCustomUri()) ? blurBgBitmap : backgroundBitmap;
                if (BitmapUtils.isValid(bitmap)) {
                    super.drawScaled(bitmap, canvas, paint);
                }
            }

            if (isCenterCropMode()) {
                drawPattern(canvas,  paint);
            }

            if (isTiledMode()) {
                // Unlike renderTo, no scale is applied here, so tiles are drawn at their
                // layout-unit positions on this canvas.
                drawTiledPattern(canvas);
            }

            if (isGradientMode()) {
                drawGradient(canvas);
            }
        }
    }

    public final void drawGradient(Canvas canvas) {
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            gradientDrawable.draw(canvas);
        }
    }

    /**
     * Tiles start at the origin and step by the pattern size; the last row and column may run past
     * the canvas edge and are clipped. A null paint draws without filtering.
     */
    public final void drawTiledPattern(Canvas canvas) {
        if (!BitmapUtils.isValid(mPatternBitmap)) {
            loadPatternBitmap();
        }
        if (BitmapUtils.isValid(mPatternBitmap)) {
            // Matching densities keeps drawBitmap from rescaling the pattern between bitmap and
            // canvas density.
            mPatternBitmap.setDensity(canvas.getDensity());
            for (int i = 0; i < tileCountY; i++) {
                for (int j = 0; j < tileCountX; j++) {
                    float left = j * mPatternBitmap.getWidth(), top = i * mPatternBitmap.getHeight();

                    canvas.drawBitmap(mPatternBitmap, left, top, null);
                }
            }
        }
    }

    /**
     * Crops the largest centered region of the pattern with the canvas aspect ratio and stretches
     * it to the canvas. Example: canvas 1080 x 1920 (ratio 0.5625) and pattern 1000 x 1000 (ratio
     * 1) take the else branch, giving patternH 1000, patternW 562 and pattLeft 500 - 281 = 219.
     * The source rect is then 219..781 by 0..1000.
     */
    public void drawPattern( Canvas canvas , Paint paint) {
        if (!BitmapUtils.isValid(mPatternBitmap)) {
            loadPatternBitmap();
        }
        if (BitmapUtils.isValid(mPatternBitmap)) {
            mPatternBitmap.setDensity(canvas.getDensity());

            float cw = canvas.getWidth(), ch = canvas.getHeight();
            float ratio = cw / ch;

            float pw = mPatternBitmap.getWidth(), ph = mPatternBitmap.getHeight();
            float pattRatio = pw / ph;
            int patternW, patternH;
            if (ratio >= pattRatio) {
                patternW = (int) pw;
                patternH = (int) (patternW / ratio);
            } else {
                patternH = (int) ph;
                patternW = (int) (patternH * ratio);
            }

            int pattLeft = mPatternBitmap.getWidth() / 2 - patternW / 2;
            int pattTop = mPatternBitmap.getHeight() / 2 - patternH / 2;
            Rect srcRect = new Rect(pattLeft, pattTop, pattLeft + patternW, pattTop + patternH);
            RectF dstRectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

            // renderTo passes null, so it gets an anti-aliased, filtered paint.
            if (paint == null) {
                paint = new Paint(3);
            }

            canvas.drawBitmap(mPatternBitmap, srcRect, dstRectF, paint);
        }
    }

    /** Whether one of the background modes is chosen. */
    public boolean isActive() {
        return isColorMode() || isBlurMode() || isGradientMode() || isTiledMode() || isCenterCropMode();
    }

    public boolean isBlurMode() {
        return backgroundMode == 2;
    }

    public boolean isColorMode() {
        return backgroundMode == 1 || backgroundMode == 4;
    }

    public boolean isCenterCropMode() {
        return backgroundMode == 32;
    }

    public boolean isTiledMode() {
        return backgroundMode == 16;
    }

    public boolean isGradientMode() {
        return backgroundMode == 8;
    }

    @Override
    public void restoreState() {
        super.restoreState();
        String customBlurBgUri = bundle.getString("mCustomBlurBgUri");
        maskUri = !TextUtils.isEmpty(customBlurBgUri) ? Uri.parse(customBlurBgUri) : null;

        EditorSession.isProEnabled();
        backgroundMode = bundle.getInt("mBackgroundMode", 4);
        backgroundId = bundle.getString("mBackgroundId", "White");

        String uriStr = bundle.getString("mPatternUri");
        patternUri = TextUtils.isEmpty(uriStr) ? PhotoPrefs.getBackgroundPatternUri(context, EditorSession.isProEnabled()) : Uri.parse(uriStr);

        int position = bundle.getInt("mGradientPosition", -1);
        // The drawable is rebuilt only in gradient mode, for a saved position that differs from
        // the current one. If the cache has no style, the old drawable stays while
        // gradientPosition is still updated below.
        if(isGradientMode() && position != -1 && gradientPosition != position){
            GradientStyle model = PatternCache.get(position);
            if (model != null) {
                gradientDrawable = GradientFactory.create(model.orientation, model.colors);
            }
        }
        gradientPosition = position;
    }

    @Override
    public void saveState() {
        super.saveState();
        // The key is removed when there is no custom image, so restoreState reads an empty value
        // and sets maskUri to null.
        if (maskUri != null) {
            bundle.putString("mCustomBlurBgUri", maskUri.toString());
        } else {
            bundle.remove("mCustomBlurBgUri");
        }

        bundle.putInt("mBackgroundMode", backgroundMode);

        bundle.putString("mBackgroundId", backgroundId);

        // patternUri must be non-null when state is saved.
        bundle.putString("mPatternUri", patternUri.toString());

        bundle.putInt("mGradientPosition", gradientPosition);
    }
}
