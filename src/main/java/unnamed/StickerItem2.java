/*
 * A movable sticker on the editor canvas whose pixels are reloaded by URI. loadSticker or
 * setStickerBitmap picks a scale from layoutWidth and converts the paddings to source pixels. They
 * then trace the bitmap's alpha into outlinePath through CVUtils, place the matrix and call
 * updateMatrixBounds to rebuild srcPoints and mappedPoints. createRenderedBitmap paints the
 * outline stroke and the sticker into a bitmap enlarged by padding, and draw and renderTo shift it
 * back by half a padding under the matrix, flipped about the center. The shared paint changes
 * between these calls, so draw and createRenderedBitmap reset its color and style first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.fenneno.collagemaker.jni.CVUtils;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class StickerItem2 extends BaseItem2 {

    /**
     * Key for every reload: createRenderedBitmap and draw fetch pixels through BitmapLoader by it,
     * saveState stores it and release evicts its cache entry.
     */
    public Uri stickerUri;

    /**
     * Pixels handed to updateMaskBitmap on load; duplicate takes a mutable ARGB_8888 copy rather
     * than sharing this bitmap.
     */
    public Bitmap sourceBitmap;

    public float sourceWidth;

    public float sourceHeight;

    /**
     * Percent from 0 to 100, turned into paint alpha as opacity / 100 * 255, so 40 gives 102.
     */
    public int opacity = 100;

    /**
     * Both must differ from -1 for loadSticker to put the scaled sticker's origin at this point;
     * otherwise it uses a default placement.
     */
    public int anchorX = -1;

    public int anchorY = -1;

    public Paint paint;

    /**
     * These four rects are filled in place by the handle getters and returned as is, so a kept
     * reference changes on the next call to the same getter.
     */
    public RectF topRect = new RectF();

    public RectF bottomRect = new RectF();

    public RectF leftRect = new RectF();

    public RectF rightRect = new RectF();

    /**
     * Loaded only in setOutlineEnabled; the handle getters read its size without a check, so they
     * need that call first, while draw skips the handles if it is invalid.
     */
    public Bitmap handleBitmap;

    /**
     * With the outline on and a nonzero width, holds the sticker plus stroke in a bitmap padding
     * pixels larger; otherwise draw overwrites it with the plain loaded bitmap.
     */
    public Bitmap renderedBitmap;

    public Canvas renderCanvas;

    /**
     * Zero draws no stroke; 1 to 10 gives a stroke of 10% of padding, and larger values give that
     * percent of padding.
     */
    public int outlineWidth = 0;

    /**
     * Parsed with Color.parseColor at render time, which throws IllegalArgumentException on a
     * string it cannot read.
     */
    public String outlineColor = "#ffffff";

    /**
     * 20dp in whole pixels, e.g. 60 at density 3 (60.5 truncated); loading divides it by scale, so
     * afterwards it is in source pixels.
     */
    public int padding = (int) (DisplayUtil.getDisplayMetrics().density * 20.0f + 0.5f);

    public List<Path> innerPaths = new ArrayList();

    public List<Path> outerPaths = new ArrayList();

    /**
     * Union of the inner contours, scaled by updateMaskBitmap and shifted by half a padding while
     * pathOffsetApplied is set.
     */
    public Path outlinePath = new Path();

    /**
     * ALPHA_8 copy of the sticker's alpha, normally 1024 wide, that CVUtils traces.
     */
    public Bitmap maskBitmap;

    /**
     * Width of the traced image over the mask width, e.g. 2000 / 1024 = 1.95, used to scale the
     * contours back up.
     */
    public float maskScale;

    /**
     * True while outlinePath carries the +padding/2 shift, so a rebuild removes the shift before
     * applying it again instead of stacking offsets.
     */
    public boolean pathOffsetApplied;

    public boolean outlineEnabled = false;

    // A sticker cut out of a photo; only these get the outline editor.
    public boolean isCutout;

    // The mapped points when the current touch began, to put an outlined sticker back if it is
    // dragged off the canvas.
    public float[] previousPoints = new float[10];

    public long lastUpdateTime;

    public StickerItem2() {
        new Matrix();
        // Bitmap filtering smooths scaled sticker pixels; the round join and cap only matter when
        // this same paint strokes the outline.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(context.getResources().getColor(R.color.sb));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        lastUpdateTime = System.currentTimeMillis() + TimeUtils.getTimeOffset();
    }

    /**
     * Adds a copy of this item to StickerManager2, offset by the cu dimension on both axes,
     * selects it and marks the editor session changed.
     */
    public void duplicate() {
        StickerItem2 stickerItem = new StickerItem2();
        stickerItem.setWidth(layoutWidth);
        stickerItem.layoutHeight = layoutHeight;
        // setStickerBitmap picks its own scale, paddings and random placement, so the copies of
        // this item's values below must come after it to override them.
        stickerItem.setStickerBitmap(stickerUri, sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        stickerItem.matrix = new Matrix(matrix);
        stickerItem.boundPadding = boundPadding;
        stickerItem.padding = padding;
        stickerItem.scale = scale;
        System.arraycopy(srcPoints, 0, stickerItem.srcPoints, 0, srcPoints.length);
        // Remaps the copied box under the copied matrix, since setStickerBitmap computed
        // mappedPoints for its own placement.
        stickerItem.matrix.mapPoints(stickerItem.mappedPoints, stickerItem.srcPoints);
        float d = AppUtils.getDimension(R.dimen.cu);
        stickerItem.translate(d, d);
        stickerItem.isCutout = isCutout;
        // Order matters: setOutlineEnabled loads handleBitmap, and the width and color setters
        // after it each rebuild renderedBitmap with the copied settings.
        stickerItem.setOutlineEnabled(outlineEnabled);
        stickerItem.opacity = opacity;
        stickerItem.setOutlineWidth(outlineWidth);
        stickerItem.setOutlineColor(outlineColor);
        stickerItem.saveState();
        StickerManager2.getInstance().addItem(stickerItem);
        StickerManager2.getInstance().clearSelection();
        StickerManager2.getInstance().setSelectedItem(stickerItem);
        EditorSession.setChanged(true);
    }

    /**
     * Also loads handleBitmap, which the edge-handle rect getters and draw need. Enabling it
     * rebuilds the rendered bitmap once a sticker has been loaded.
     */
    public void setOutlineEnabled(boolean outlineEnabled) {
        handleBitmap = BitmapUtils.fromDrawable(ContextCompat.getDrawable(context, R.drawable.d0), false);
        this.outlineEnabled = outlineEnabled;
        if (outlineEnabled && BitmapUtils.isValid(this.renderedBitmap)) {
            this.renderedBitmap = createRenderedBitmap();
        }
    }

    /**
     * Builds maskBitmap from the bitmap's alpha, traces it into innerPaths and outerPaths, adds
     * the inner contours to outlinePath and rebuilds renderedBitmap; any failed allocation logs
     * and returns early.
     */
    public void updateMaskBitmap(Bitmap bitmap) {
        StringBuilder sb;
        String str = "EmojiItem";
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        int width = 1024;
        // The mask keeps the bitmap's aspect at width 1024, so 2000x1500 gives 1024x768.
        int height = (int) ((((float) (width)) / bitmap.getWidth()) * bitmap.getHeight());
        this.maskBitmap = BitmapUtils.createBitmap(1024, height, Bitmap.Config.ALPHA_8);
        if (!BitmapUtils.isValid(this.maskBitmap)) {
            System.gc();
            // Retry with a smaller mask when the first allocation fails
            if (1024 < height) {
                // Tall masks are capped at 512 high with the width scaled to match, so height 2048
                // gives 256x512; heights up to 1024 retry at the same size.
                width = (int) ((((float) (512)) / height) * (1024));
                height = 512;
            }
            this.maskBitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            if (!BitmapUtils.isValid(this.maskBitmap)) {
                Logger2.log("EmojiItem", "updateBorderInputBitmap create input bitmap not valid!");
                System.gc();
                return;
            }
        }
        Bitmap maskSource = BitmapUtils.createMaskBitmap(bitmap);
        if (!BitmapUtils.isValid(maskSource)) {
            Logger2.log("EmojiItem", "updateBorderInputBitmap create mask bitmap not valid!");
            System.gc();
            return;
        }
        Bitmap processed = BitmapUtils.transform(maskSource, 1);
        // transform may return null, and then the untransformed mask is traced.
        if (processed == null) {
            processed = maskSource;
        }
        Canvas canvas = new Canvas(this.maskBitmap);
        Paint maskPaint = new Paint(1);
        // Opaque white under DST_IN leaves the mask's alpha equal to the processed image's alpha,
        // stretched to width by height.
        canvas.drawColor(-1);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(processed, new Rect(0, 0, processed.getWidth(), processed.getHeight()), new Rect(0, 0, width, height), maskPaint);
        this.maskScale = ((float) processed.getWidth()) / ((float) this.maskBitmap.getWidth());
        if (!BitmapUtils.isValid(this.maskBitmap)) {
            Logger2.log(str, "updateBorderInputBitmap bitmap not valid!!!");
            System.gc();
        }
        if (!BitmapUtils.isValid(this.maskBitmap)) {
            Logger2.log(str, "setBorderModel input bitmap not valid!");
            return;
        }
        this.innerPaths.clear();
        this.outerPaths.clear();
        CVUtils.INSTANCE.getPath(this.maskBitmap, 0.0f, 0.0f, false, this.innerPaths, this.outerPaths);
        sb = new StringBuilder();
        sb.append("InnerPath size = ");
        sb.append(this.innerPaths.size());
        sb.append(",mOutPath==");
        sb.append(this.outerPaths.size());
        Logger2.log(str, sb.toString());
        for (Path path : this.innerPaths) {
            this.outlinePath.addPath(path);
        }
        // Scales this item's matrix by maskScale to take the contours from mask pixels to the
        // processed image's pixels; loadSticker and setStickerBitmap reset the matrix right after
        // this returns, so the extra scale does not stay in the placement.
        this.matrix.postScale(this.maskScale, this.maskScale);
        this.outlinePath.transform(this.matrix);
        this.outlinePath.close();
        this.renderedBitmap = createRenderedBitmap();
    }

    @Override
    public void renderTo(Bitmap bitmap) {
        Trace2.mark("EmojiItem/Save");
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix(this.matrix);
        float f2 = this.flipHorizontal ? -1.0f : 1.0f;
        float f3 = this.flipVertical ? -1.0f : 1.0f;
        float[] fArr = srcPoints;
        // Flips about the box center held in srcPoints[8] and srcPoints[9].
        matrix.preScale(f2, f3, fArr[8], fArr[9]);
        // Output width over layout width, applied about the origin after the item matrix;
        // exporting a 1080-wide layout at 2160 gives 2.0.
        float width = ((float) bitmap.getWidth()) / layoutWidth;
        matrix.postScale(width, width, 0.0f, 0.0f);
        canvas.save();
        canvas.setMatrix(matrix);
        canvas.setDrawFilter(drawFilter);
        float f4 = (((float) this.opacity) / 100.0f) * 255.0f;
        this.paint.setAlpha((int) f4);
        float f5;
        if (BitmapUtils.isValid(this.renderedBitmap)) {
            int i = this.padding;
            if (this.outlineEnabled && this.outlineWidth > 0) {
                Bitmap bitmap2 = this.renderedBitmap;
                f5 = (float) i;
                // Shifts back by half a padding so the sticker inside the padded composite lands
                // where srcPoints place it.
                canvas.drawBitmap(bitmap2, (-f5) / 2.0f, (-f5) / 2.0f, this.paint);
            } else {
                canvas.drawBitmap(this.renderedBitmap, 0.0f, 0.0f, this.paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void saveState() {
        super.saveState();
        // A null URI skips the key, leaving only what the base class stored.
        if (this.stickerUri != null) {
            bundle.putString("StickerPath", this.stickerUri.toString());
        }
    }

    public RectF getBottomRightRect() {
        float[] fArr = this.mappedPoints;
        // Centers handleBitmap on the midpoint of the mapped BR and BL corners, the bottom edge:
        // BL (0,100), BR (200,100) and a 40x40 handle give (80,80,120,120).
        float f2 = (fArr[6] + fArr[4]) / 2.0f;
        float width = this.handleBitmap.getWidth() / 2.0f;
        float f = (fArr[7] + fArr[5]) / 2.0f;
        float height = this.handleBitmap.getHeight() / 2.0f;
        this.bottomRect.set(f2 - width, f - height, ((float) this.handleBitmap.getWidth()) + (f2 - width), ((float) this.handleBitmap.getHeight()) + (f - height));
        return this.bottomRect;
    }

    public RectF getBottomLeftRect() {
        float[] fArr = this.mappedPoints;
        // Same centering on the BL and TL corners, the midpoint of the left edge.
        float f2 = (fArr[6] + fArr[0]) / 2.0f;
        float width = this.handleBitmap.getWidth() / 2.0f;
        float f = (fArr[7] + fArr[1]) / 2.0f;
        float height = this.handleBitmap.getHeight() / 2.0f;
        this.leftRect.set(f2 - width, f - height, ((float) this.handleBitmap.getWidth()) + (f2 - width), ((float) this.handleBitmap.getHeight()) + (f - height));
        return this.leftRect;
    }

    public RectF getRightRect() {
        float[] fArr = this.mappedPoints;
        // Uses the TR and BR corners, the midpoint of the right edge.
        float f2 = (fArr[2] + fArr[4]) / 2.0f;
        float width = this.handleBitmap.getWidth() / 2.0f;
        float f = (fArr[3] + fArr[5]) / 2.0f;
        float height = this.handleBitmap.getHeight() / 2.0f;
        this.rightRect.set(f2 - width, f - height, ((float) this.handleBitmap.getWidth()) + (f2 - width), ((float) this.handleBitmap.getHeight()) + (f - height));
        return this.rightRect;
    }

    public RectF getTopLeftRect() {
        float[] fArr = this.mappedPoints;
        // Uses the TL and TR corners, the midpoint of the top edge.
        float f2 = (fArr[0] + fArr[2]) / 2.0f;
        float width = this.handleBitmap.getWidth() / 2.0f;
        float f = (fArr[1] + fArr[3]) / 2.0f;
        float height = this.handleBitmap.getHeight() / 2.0f;
        this.topRect.set(f2 - width, f - height, ((float) this.handleBitmap.getWidth()) + (f2 - width), ((float) this.handleBitmap.getHeight()) + (f - height));
        return this.topRect;
    }

    /**
     * Reloads the sticker by URI rather than using sourceBitmap, and returns a bitmap padding
     * pixels wider and taller, giving half a padding of margin per side for the stroke.
     */
    public final Bitmap createRenderedBitmap() {
        Bitmap source = BitmapLoader.load(context, stickerUri);
        Bitmap createBitmap = Bitmap.createBitmap(source.getWidth() + this.padding, source.getHeight() + this.padding, Bitmap.Config.ARGB_8888);
        this.renderCanvas = new Canvas(createBitmap);
        this.renderCanvas.setDrawFilter(drawFilter);
        if (BitmapUtils.isValid(createBitmap)) {
            if (this.outlineEnabled && this.outlineWidth > 0) {
                this.paint.setColor(Color.parseColor(this.outlineColor));
                this.paint.setStyle(Paint.Style.STROKE);
                int i = this.outlineWidth;
                int i2 = this.padding;
                // Stroke width comes from padding: with padding 60, widths 1 to 10 give 6 and a
                // width of 50 gives 30.
                if (i <= 10) {
                    this.paint.setStrokeWidth(((float) i2) * 0.1f);
                } else {
                    this.paint.setStrokeWidth((((float) i) / 100.0f) * ((float) i2));
                }
                this.outlinePath.close();
                // Undo the previous offset before shifting the outline into the padded bitmap
                if (this.pathOffsetApplied) {
                    this.outlinePath.offset(-this.padding / 2.0f, -this.padding / 2.0f);
                }
                Path path = this.outlinePath;
                float padding = this.padding / 2.0f;
                // Moves the outline into the margin so it lines up with the sticker drawn at
                // padding/2 below.
                path.offset(padding, padding);
                this.pathOffsetApplied = true;
                this.renderCanvas.drawPath(this.outlinePath, this.paint);
            }
            // A zero width drops the shift and clears the flag, so the next nonzero width starts
            // from the unshifted path.
            if (this.outlineWidth == 0) {
                if (this.pathOffsetApplied) {
                    Path path2 = this.outlinePath;
                    float f = -this.padding / 2.0f;
                    path2.offset(f, f);
                }
                this.pathOffsetApplied = false;
            }
            // Resets the color and style the outline stroke left behind before drawing the sticker
            // itself.
            this.paint.setColor(context.getResources().getColor(R.color.sb));
            this.paint.setStyle(Paint.Style.FILL);
            if (this.selected) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth((float) (this.borderWidth / this.scale));
            }
            float f2;
            if (this.outlineEnabled && this.outlineWidth > 0) {
                Canvas canvas = this.renderCanvas;
                f2 = this.padding / 2.0f;
                canvas.drawBitmap(source, f2, f2, this.paint);
            } else {
                // Without an outline the sticker sits at the origin, and the padded margin stays
                // empty on the right and bottom.
                this.renderCanvas.drawBitmap(source, 0.0f, 0.0f, this.paint);
            }
        }
        return createBitmap;
    }

    /**
     * f is the share of layoutWidth the sticker's width should take; 0 picks a default from the
     * URI.
     */
    public boolean loadSticker(Uri uri, float f) {
        this.stickerUri = uri;
        this.lastUpdateTime = System.currentTimeMillis() + TimeUtils.getTimeOffset();
        this.sourceBitmap = BitmapLoader.load(context, this.stickerUri);
        if (!BitmapUtils.isValid(this.sourceBitmap)) {
            Logger2.log("EmojiItem", "Load Emoji Failed!");
            return false;
        }
        String uriString = uri.toString();
        if (f == 0.0f) {
            // Default 0.13; URIs containing right_top_corner_mark get 0.43 and those containing
            // sticker_ get 0.35.
            f = 0.13f;
            if (uriString.contains("right_top_corner_mark")) {
                f = 0.43f;
            } else if (uriString.contains("sticker_")) {
                f = 0.35f;
            }
        }
        // With layoutWidth 1080, f 0.35 and a 540-wide bitmap, scale is 0.7.
        this.scale = layoutWidth * f / this.sourceBitmap.getWidth();
        this.sourceWidth = (float) this.sourceBitmap.getWidth();
        this.sourceHeight = (float) this.sourceBitmap.getHeight();
        // Paddings move to source pixels so they come out at their screen size after scaling: 60 /
        // 0.7 = 85.7, truncated to 85.
        this.boundPadding = (int) (((double) this.boundPadding) / this.scale);
        this.padding = (int) (((double) this.padding) / this.scale);
        updateMaskBitmap(this.sourceBitmap);
        this.matrix.reset();
        if (this.anchorX != -1 && this.anchorY != -1) {
            this.matrix.postScale((float) this.scale, (float) this.scale);
            this.matrix.postTranslate(this.anchorX, this.anchorY);
        } else if (uriString.contains("right_top_corner_mark")) {
            // Translating, then scaling about (layoutWidth, 0), pins the sticker's right edge to
            // the layout's right edge and its top to 0.
            this.matrix.postTranslate(layoutWidth - this.sourceWidth, 0.0f);
            this.matrix.postScale((float) this.scale, (float) this.scale, layoutWidth, 0.0f);
        } else {
            // x is random, between 0 and the horizontal room left over; the sticker's vertical
            // center goes at a quarter of layoutHeight.
            int l = GeometryUtils.randomInt(0, (int) Math.abs(layoutWidth - this.sourceWidth * this.scale));
            this.matrix.postScale((float) this.scale, (float) this.scale);
            this.matrix.postTranslate(l, (float) (layoutHeight / 4 - this.sourceHeight * this.scale / 2.0));
        }
        updateMatrixBounds();
        return true;
    }

    public boolean setStickerBitmap(Uri uri, Bitmap bitmap) {
        this.stickerUri = uri;
        this.lastUpdateTime = System.currentTimeMillis() + TimeUtils.getTimeOffset();
        this.sourceBitmap = bitmap;
        // Scales the longer side to 35% of layoutWidth: 1080 and an 800x600 bitmap give 378 / 800
        // = 0.4725.
        this.scale = (((double) layoutWidth) * 0.35d) / ((double) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        DensityUtils.dpToPx(this.context, 30.0f);
        Math.max(bitmap.getWidth(), bitmap.getHeight());
        this.sourceWidth = (float) bitmap.getWidth();
        this.sourceHeight = (float) bitmap.getHeight();
        this.boundPadding = (int) (((double) this.boundPadding) / this.scale);
        this.padding = (int) (((double) this.padding) / this.scale);
        updateMaskBitmap(this.sourceBitmap);
        this.matrix.reset();
        this.matrix.postScale((float) this.scale, (float) this.scale);
        // Random x as in loadSticker, centered vertically in the layout.
        this.matrix.postTranslate((float) GeometryUtils.randomInt(0, (int) Math.abs(layoutWidth - this.sourceWidth * this.scale)), (float) (layoutHeight - this.sourceHeight * this.scale) / 2.0f);
        updateMatrixBounds();
        return true;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
        // Rebuilds right away, reloading the sticker by URI on each call.
        this.renderedBitmap = createRenderedBitmap();
    }

    public void setOutlineColor(String outlineColor) {
        this.outlineColor = outlineColor;
        // A bad color string only fails here when the outline is enabled with a nonzero width,
        // since only then is it parsed.
        this.renderedBitmap = createRenderedBitmap();
    }

    @Override
    public void release() {
        synchronized (StickerItem2.class) {
            // Needs stickerUri set; the cache entry is dropped under a lock on the class.
            BitmapLoader.evict(this.stickerUri.toString());
        }
    }

    /**
     * Rebuilds srcPoints in source units as corners TL, TR, BR, BL plus the center, grown by
     * boundPadding + borderWidth per side. A 200x100 source with 10 gives (-10,-10) to (210,110),
     * center (100,50).
     */
    public final void updateMatrixBounds() {
        float[] fArr = this.srcPoints;
        float f = fArr[2] - fArr[0];
        float f2 = fArr[5] - fArr[1];
        float f3 = this.sourceWidth;
        int i = this.boundPadding;
        int i2 = this.borderWidth;
        f3 += ((float) (i + i2)) * 2.0f;
        float f4 = this.sourceHeight + (((float) (i + i2)) * 2.0f);
        fArr[0] = (float) (-(i + i2));
        fArr[1] = (float) (-(i + i2));
        fArr[2] = fArr[0] + f3;
        fArr[3] = (float) (-(i + i2));
        fArr[4] = fArr[0] + f3;
        fArr[5] = fArr[1] + f4;
        fArr[6] = (float) (-(i + i2));
        fArr[7] = fArr[1] + f4;
        fArr[8] = (f3 / 2.0f) + fArr[0];
        fArr[9] = (f4 / 2.0f) + fArr[1];
        // When a box already exists, shifts the matrix by half the size change so the box stays
        // centered on screen (old width 220, new 240 gives -10); the first call, on zeros, skips
        // this.
        if (!(f == 0.0f || f2 == 0.0f)) {
            this.matrix.preTranslate((f - f3) / 2.0f, (f2 - f4) / 2.0f);
        }
        this.matrix.mapPoints(this.mappedPoints, this.srcPoints);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        StringBuilder sb = new StringBuilder();
        sb.append("mBoundPadding=");
        sb.append(this.boundPadding);
        Logger2.log("draw", sb.toString());
        Matrix matrix = new Matrix(this.matrix);
        matrix.preScale(this.flipHorizontal ? -1.0f : 1.0f, this.flipVertical ? -1.0f : 1.0f, this.srcPoints[8], this.srcPoints[9]);
        canvas.concat(matrix);
        canvas.setDrawFilter(drawFilter);
        // Outside outline mode every draw replaces renderedBitmap with the plain loaded bitmap, so
        // a padded composite only survives while the outline is enabled.
        if (!BitmapUtils.isValid(this.renderedBitmap) || !this.outlineEnabled) {
            this.renderedBitmap = BitmapLoader.load(this.context, this.stickerUri);
        }
        if (BitmapUtils.isValid(this.renderedBitmap)) {
            float f = (((float) this.opacity) / 100.0f) * 255.0f;
            this.paint.setColor(this.context.getResources().getColor(R.color.sb));
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setAlpha((int) f);
            float width;
            float height;
            // Draw a handle at the middle of each edge while selected
            if (this.selected && BitmapUtils.isValid(this.handleBitmap)) {
                Bitmap bitmap = this.handleBitmap;
                float[] fArr = this.srcPoints;
                // These points are in source coordinates because the canvas already carries the
                // matrix; the handles use a null paint, so opacity does not fade them.
                width = (fArr[6] + fArr[0]) / 2.0f;
                height = bitmap.getWidth() / 2.0f;
                fArr = this.srcPoints;
                canvas.drawBitmap(bitmap, width - height, ((fArr[7] + fArr[1]) / 2.0f) - this.handleBitmap.getHeight() / 2.0f, null);
                bitmap = this.handleBitmap;
                fArr = this.srcPoints;
                width = (fArr[0] + fArr[2]) / 2.0f;
                height = bitmap.getWidth() / 2.0f;
                fArr = this.srcPoints;
                canvas.drawBitmap(bitmap, width - height, ((fArr[1] + fArr[3]) / 2.0f) - this.handleBitmap.getHeight() / 2.0f, null);
                bitmap = this.handleBitmap;
                fArr = this.srcPoints;
                width = (fArr[2] + fArr[4]) / 2.0f;
                height = bitmap.getWidth() / 2.0f;
                fArr = this.srcPoints;
                canvas.drawBitmap(bitmap, width - height, ((fArr[3] + fArr[5]) / 2.0f) - this.handleBitmap.getHeight() / 2.0f, null);
                bitmap = this.handleBitmap;
                fArr = this.srcPoints;
                width = (fArr[6] + fArr[4]) / 2.0f;
                height = bitmap.getWidth() / 2.0f;
                fArr = this.srcPoints;
                canvas.drawBitmap(bitmap, width - height, ((fArr[7] + fArr[5]) / 2.0f) - this.handleBitmap.getHeight() / 2.0f, null);
            }
            float f4;
            if (this.outlineEnabled && this.outlineWidth != 0) {
                Bitmap bitmap2 = this.renderedBitmap;
                f4 = (float) this.padding;
                // Shifted back by half a padding, as in renderTo.
                canvas.drawBitmap(bitmap2, (-f4) / 2.0f, (-f4) / 2.0f, this.paint);
            } else {
                canvas.drawBitmap(this.renderedBitmap, 0.0f, 0.0f, this.paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawBorder(Canvas canvas) {
        if (this.selected) {
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            this.paint.setAlpha(255);
            Paint paint;
            // With the outline on, the frame is straight lines through the mapped corners, in
            // screen pixels at borderWidth.
            if (this.outlineEnabled) {
                paint = this.paint;
                Paint.Style style = Paint.Style.STROKE;
                paint.setStyle(style);
                this.paint.setStrokeWidth(this.borderWidth);
                float[] fArr = this.mappedPoints;
                canvas.drawLine(fArr[0], fArr[1], fArr[2], fArr[3], this.paint);
                fArr = this.mappedPoints;
                canvas.drawLine(fArr[2], fArr[3], fArr[4], fArr[5], this.paint);
                fArr = this.mappedPoints;
                canvas.drawLine(fArr[4], fArr[5], fArr[6], fArr[7], this.paint);
                fArr = this.mappedPoints;
                canvas.drawLine(fArr[6], fArr[7], fArr[0], fArr[1], this.paint);
            } else {
                paint = this.paint;
                Paint.Style style2 = Paint.Style.STROKE;
                paint.setStyle(style2);
                // Otherwise the rounded rectangle is drawn in source coordinates, so width and
                // radius are divided by scale to come out at screen size: borderWidth 4 at scale
                // 0.5 strokes 8 source pixels.
                this.paint.setStrokeWidth((float) (this.borderWidth / this.scale));
                canvas.concat(this.matrix);
                float[] fArr2 = this.srcPoints;
                RectF rectF = new RectF(fArr2[0], fArr2[1], fArr2[4], fArr2[5]);
                int i = this.cornerRadius;
                double d = (double) i;
                double d2 = this.scale;
                canvas.drawRoundRect(rectF, (float) (d / d2), (float) (((double) i) / d2), this.paint);
            }
            canvas.restore();
        }
    }

    @Override
    public RectF getBounds() {
        // Box centered on getCenterX and getCenterY, half as wide as the top edge's x span and
        // half as tall as the right edge's y span; unrotated, a 200x100 box centered at (150,80)
        // gives (50,30,250,130).
        float n = getCenterX();
        float o = getCenterY();
        float[] fArr = this.mappedPoints;
        float abs = Math.abs(fArr[2] - fArr[0]) / 2.0f;
        fArr = this.mappedPoints;
        float halfHeight = Math.abs(fArr[5] - fArr[3]) / 2.0f;
        return new RectF(n - abs, o - halfHeight, n + abs, o + halfHeight);
    }
}
