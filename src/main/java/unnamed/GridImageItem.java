/*
 * Places one photo inside one cell of a collage layout, draws it clipped to the cell's shape on
 * screen and again at full resolution on save, and answers touch hit-tests. setPolygon or
 * updatePolygon must run first: they build the PolygonShape in `layout`, size the cell, load any
 * mask and rebuild clipPath and borderPath, which drawing, hit-testing and loading all read.
 * Drawing takes one of three routes, chosen by `mask`: none gives a clipped polygon, a path mask
 * gives a vector shape, and a bitmap mask is composited through an offscreen bitmap. The photo's
 * placement comes from the inherited matrix, whose corner and centre positions are kept in
 * mappedPoints. Screen drawing and recycle share one lock across every instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.text.TextUtils;

import java.security.InvalidParameterException;
import java.util.List;

/**
 * A grid cell backed by ImageItem. The photo size lives in the inherited width and height fields,
 * its placement in matrix, and its on-screen corners in mappedPoints; this class adds the cell
 * geometry and the clipping around them.
 */
public class GridImageItem extends ImageItem {

    /**
     * Reused wherever the photo is drawn into an offscreen bitmap: it holds the photo matrix
     * shifted by minus the cell box's left and top, so the box's corner lands on the bitmap's
     * origin.
     */
    public final Matrix drawMatrix = new Matrix();
    /**
     * The template size. maxSize scales the layout's percentage vertices by it, needsBitmapSwap
     * compares it with the content size, and the load methods compare the inner size against it
     * before shrinking.
     */
    public int designWidth;
    public int designHeight;
    /**
     * The cell size less borderPadding on each side. It is the layer frame for the screen
     * composites and the pivot area for the mask scale in getDisplayRect.
     */
    public int innerWidth;
    public int innerHeight;

    /**
     * Draws into maskedBitmap. It is recreated every time maskedBitmap is reallocated, so it never
     * targets a bitmap that has been replaced.
     */
    public Canvas workCanvas;
    /**
     * An offscreen of layoutWidth × layoutHeight. The photo is painted here first, then laid over
     * the mask with SRC_IN.
     */
    public Bitmap maskedBitmap;
    /**
     * An alpha-only image decoded from maskPath. It is drawn first in the layer so its alpha
     * decides which photo pixels survive.
     */
    public Bitmap maskBitmap;
    /**
     * The file that maskBitmap was last decoded from; loadMask compares against it so the same
     * file is not decoded twice.
     */
    public String maskPath;

    /**
     * The cell outline in canvas coordinates, built by updatePaths. For path masks it is both the
     * clip and the hit-test region.
     */
    public Path clipPath;
    /**
     * Null means a plain polygon cell. isPathMask picks the vector route; any other mask uses
     * maskBitmap.
     */
    public ShapeMask mask;

    /**
     * The single path returned by buildQuadPath. Every call resets it, and callers run op() on it
     * in place, so a returned path is only valid until the next call.
     */
    public final Path scratchPath = new Path();
    /**
     * The outline inset by half the stroke width on each side, so the whole border stroke falls
     * inside the cell.
     */
    public Path borderPath;
    /**
     * Holds getBlurMatrix's result. The same instance is returned each time and overwritten by the
     * next call.
     */
    public final Matrix outlineMatrix = new Matrix();

    // 画笔 --------------------------------------------------------
    public boolean highlighted;
    // Flipped on each item when two cells swap.
    public boolean toggled;
    // Set while the cell is lifted to be dropped on another one.
    public boolean isSwapping;
    // The cell's transform when the rotate screen first showed it, to go back to.
    public Bundle initialState;
    /**
     * Its colour and style are set on each drawBorder call, so those settings from one call never
     * carry over to the next.
     */
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Used for screen drawing. The composites set SRC_IN on it and do not clear it afterwards, so
     * draw clears it first on every frame.
     */
    public Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // -------------------------------------------------------------
    public Path polygonPath;
    /**
     * The cell's polygon. It supplies the bounding box and mPath. Most methods read it without a
     * null check, so it must be set through setPolygon before they run.
     */
    public PolygonShape layout;
    /**
     * The rounded size of the cell's bounding box. It is the target size when an image is loaded,
     * and it is also compared in needsBitmapSwap and maxSize.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Holds the inverse of the last loadImage result in loadFromUri.
     */
    public boolean loadFailed;
    /**
     * Two dp converted to pixels in the constructor. It is the border stroke width, and half of it
     * is the inset for borderPath.
     */
    public int strokeWidth;
    public boolean isAnimating = false;
    public int tag = -1;

    /**
     * Set from resetState by setPolygon and updatePolygon. reloadFromUri calls refreshPoints only
     * while it is set, and both load methods clear it.
     */
    public boolean pendingReset = false;
    // The single cell keeps the photo's own aspect ratio; see EditorSession.saveUseOriginRatio.
    public boolean useOriginRatio;
    /**
     * The offscreen used by saveResult's bitmap-mask branch; it is sized to the output bounds on
     * each save.
     */
    public Bitmap outputBitmap;
    /**
     * Half of innerRadius percent of the shorter side, in pixels. Example: 800×600 with
     * innerRadius 10 gives (int)(600·10/100)/2 = 30, which leaves a 740×540 inner area.
     */
    public int borderPadding;
    /**
     * The save-time paint. It is a separate copy of basePaint, so setting SRC_IN on it for a save
     * does not touch the screen paints.
     */
    public Paint drawPaint;
    // 画笔 ---------------------------------------------------------
    public Paint basePaint ;
    // ---- 变换属性 ----
    public float angle;
    public float scaleFactor = 1f;
    public float[] cornerPoints;
    /**
     * Stored by updateOffsets and replayed by applyScaleAndCenter: the offset of the photo's
     * centre from the cell's centre.
     */
    public float translateX;
    public float translateY;
    /**
     * The photo's longer on-screen side when updateOffsets ran.
     */
    public float fitScale;
    // The photo's matrix when the rotate panel first opened; its reset goes back to it.
    public Matrix backup;
    // ------------------
    public final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * A separate Matrix, so later changes to matrix leave the backup unchanged.
     */
    public Matrix createBackup() {
        return new Matrix(matrix);
    }

    /**
     * context here is the inherited field; the stroke width is fixed at construction. drawPaint
     * copies basePaint's flags but is a distinct object.
     */
    public GridImageItem() {
        strokeWidth = DensityUtils.dpToPx(context, 2.0F);

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawPaint = new Paint(basePaint);
    }

    /**
     * Replaces the crop and GPU filter helpers with fresh instances.
     */
    public void initHelpers() {
        this.cropFilter = new CropFilter();
        this.gpuFilter = new GpuFilter();
    }

    /** A copy of the cell's saved state (its transform and modes), as saveState writes it now. */
    public Bundle createState() {
        // saveState runs first, so the copied bundle reflects the current transform and not an
        // older save.
        saveState();
        return new Bundle(bundle);
    }

    /**
     * Clears only the stored rotation, scale and corners; matrix and mappedPoints are left as they
     * are.
     */
    public void resetTransform() {
        angle = 0.0f;
        scaleFactor = 1.0f;
        cornerPoints = null;
    }

    @Override
    public boolean reloadOriginal() {
        return super.reloadOriginal();
    }

    /**
     * Returns the r0→r2 width ratio or height ratio, picked by comparing r2's aspect with the
     * photo's aspect (dimensions swapped when rotated 90°). Example: r0 100×100, r2 200×100 and
     * photo 400×300 give frameRatio 2 > 1.33, so it returns the height ratio 1 by default, while
     * positionMode 2 returns the width ratio 2.
     */
    public float computeScale(final RectF r0, final RectF r2) {
        int width = this.width;
        int height = this.height;

        if(isRotated90()){
            width = this.height;
            height = this.width;
        }

        final float widthRatio = r2.width() / r0.width();
        final float heightRatio = r2.height() / r0.height();
        final float frameRatio = (r2.width() / r2.height());
        final float bitmapRatio = ((width * 1.0f) / height);

        // positionMode 2 inverts which ratio wins.
        if (this.positionMode == 2) {
            return frameRatio > bitmapRatio ? widthRatio : heightRatio;
        }

        return frameRatio > bitmapRatio ? heightRatio : widthRatio;
    }

    /**
     * The scale from photo pixels to the cell box. By default the whole photo fits inside; in mode
     * 2 it covers the box. Example: box 300×200 and photo 400×400 give ratios 1.5 > 1, so the
     * default returns 200/400 = 0.5 (200×200 fits), and mode 2 returns 300/400 = 0.75 (300×300
     * covers the box, cropping its height).
     */
    public float computeFitScale() {

        int width = this.width;
        int height = this.height;

        if(isRotated90()){
            width = this.height;
            height = this.width;
        }

        final RectF boundingBox = this.layout.getBoundingBox();
        final float areaRatio = boundingBox.width() / boundingBox.height();
        final float bitmapRatio = width * 1.0f / height * 1.0f;
        final boolean fitVertically = (this.positionMode == 2) ? !(areaRatio > bitmapRatio) : (areaRatio > bitmapRatio);
        return fitVertically ? boundingBox.height() / height : boundingBox.width() / width;
    }

    /**
     * A multiplier on computeMinScale that turns "fit inside" into "cover". Example: content
     * 300×200 and photo 600×600 give a min scale of 0.333; the ratios are 300/200 = 1.5 and
     * 200/200 = 1, so it returns 1.5, and 0.333·1.5 = 0.5 makes the photo 300×300, which covers
     * the box.
     */
    public float computeFullModeScale() {
        float minScale = (float) computeMinScale();
        float fullModeScale;

        if (isRotated90()) {
            float ratioX = contentWidth / (this.height * minScale);
            float ratioY = contentHeight / (minScale * this.width);
            fullModeScale = Math.max(ratioX, ratioY);
            Logger.log("GridImageItem", "swapWidthAndHeight:fullModeScale=" + fullModeScale);
        } else {
            float ratioX = contentWidth / (this.width * minScale);
            float ratioY = contentHeight / (minScale * this.height);
            fullModeScale = Math.max(ratioX, ratioY);
            Logger.log("GridImageItem", "fullModeScale=" + fullModeScale);
        }
        return fullModeScale;
    }

    /**
     * Null until a layout exists. With a mask shape enabled, the box is scaled by maskScale about
     * the centre of the inner area, so a mask scale of 0.5 halves the box toward that centre.
     */
    public RectF getDisplayRect() {
        if (this.layout == null) {
            return null;
        }
        RectF rect = this.layout.getBoundingBox();
        if (maskShapeEnabled) {
            float centerX = this.innerWidth / 2.0f;
            float centerY = this.innerHeight / 2.0f;
            RectF scaledRect = new RectF();
            Matrix transform = new Matrix();
            float currentScale = this.maskScale;
            transform.postScale(currentScale, currentScale, centerX, centerY);
            transform.mapRect(scaledRect, rect);
            return scaledRect;
        }
        return rect;
    }

    /**
     * The largest scale at which the whole photo fits inside the content box, using the smaller
     * axis ratio. Example: content 300×200 and photo 600×600 give min(0.5, 0.333) = 0.333.
     */
    public double computeMinScale() {
        if (isRotated90()) {
            double ratioX = (contentWidth * 1.0 / this.height) * 1.0;
            double ratioY = (contentHeight * 1.0f / this.width) * 1.0f;
            return Math.min(ratioX, ratioY);
        } else {
            double ratioX = (contentWidth * 1.0 / this.width) * 1.0;
            double ratioY = (contentHeight * 1.0f / this.height) * 1.0f;
            return Math.min(ratioX, ratioY);
        }
    }

    /**
     * The same fit, with 5 px added to each content side. Example: content 300×200 and photo
     * 600×600 give min(305/600, 205/600) ≈ 0.342.
     */
    public double computeMinScaleWithMargin() {
        if (isRotated90()) {
            double ratioX = ((contentWidth + 5) * 1.0 / this.height) * 1.0;
            double ratioY = ((contentHeight + 5) * 1.0f / this.width) * 1.0f;
            return Math.min(ratioX, ratioY);
        } else {
            double ratioX = ((contentWidth + 5) * 1.0 / this.width) * 1.0;
            double ratioY = ((contentHeight + 5) * 1.0f / this.height) * 1.0f;
            return Math.min(ratioX, ratioY);
        }
    }

    /**
     * Records the centre offset and the photo's longer side, so that applyScaleAndCenter can
     * restore them after the layout changes.
     */
    public void updateOffsets() {
        this.translateX = getCenterX() - (this.layoutWidth / 2.0F);
        this.translateY = getCenterY() - (this.layoutHeight / 2.0F);
        // mappedPoints 0–5 are the first three corners, so these two distances are adjacent edges
        // of the photo as drawn, which stay correct under rotation.
        this.fitScale = Math.max(distance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]), distance(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5]));
    }

    /**
     * Rescales about the current centre by stored length over current length, then translates by
     * the stored offsets. Example: a stored 400 and a current 200 give a scale of 2. Scaling comes
     * first so its pivot is still the current centre.
     */
    public void applyScaleAndCenter() {
        float width = Math.max(distance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]), distance(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5]));
        scale(this.fitScale / width, getCenterX(), getCenterY());
        translate(this.translateX, this.translateY);
    }

    /**
     * The path-mask screen route. A resource image is clipped straight to clipPath; otherwise the
     * photo's quad is intersected with clipPath, filled in a layer, and the photo is drawn over it
     * with SRC_IN.
     */
    public final void drawShapedImage(final Canvas canvas) {
        // Resource images get a grey fill under the bitmap and skip the layer composite.
        if (isResourceUri) {
            canvas.save();
            canvas.clipPath(this.clipPath);
            if(isResourceUri){
                canvas.drawColor(0xFFE5E5E5);
            }
            canvas.drawBitmap(filterHolder.getBitmap(useBlurBg), matrix, layerPaint);
            canvas.restore();
        } else {
            final RectF frame = new RectF(0.0f, 0.0f, this.innerWidth, this.innerHeight);
            // Intersecting with the photo's own quad keeps areas the photo does not reach
            // transparent, instead of leaving them shaped but empty.
            Path clip = buildQuadPath(mappedPoints);
            clip.op(this.clipPath, Path.Op.INTERSECT);
            // 合并显示区域
            final int layerId = canvas.saveLayerAlpha(frame, 255, 31);
            // The fill supplies the destination alpha; the SRC_IN draw that follows keeps the
            // photo only inside it.
            canvas.drawPath(clip, layerPaint);
            layerPaint.setXfermode(srcInXfermode);
            // getBlurMatrix enlarges the photo by about a pixel per side, so its edge lies just
            // past the quad's anti-aliased edge.
            canvas.drawBitmap(filterHolder.getBitmap(useBlurBg), getBlurMatrix(), layerPaint);
            canvas.restoreToCount(layerId);
        }
    }

    /**
     * Draws nothing unless the cell is selected or highlighted. The border path is built lazily
     * from the layout box the first time it is needed.
     */
    @Override
    public void drawBorder(Canvas canvas) {
        if (!selected && !highlighted) {
            return;
        }

        // Orange when the cell is both selected and highlighted, green when it is only one of
        // them.
        int selectColor = selected && highlighted ? Color.parseColor("#ff7428") : Color.parseColor("#0FD79E");

        borderPaint.setColor(selectColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        if (this.borderPath == null) {
            updatePaths(this.layout.getBoundingBox());
        }
        if (this.borderPath != null) {
            canvas.drawPath(this.borderPath, borderPaint);
        }
    }

    /**
     * Defers to the base rule only while the cell is at its design size; a resized cell never
     * swaps.
     */
    @Override
    public boolean needsBitmapSwap() {
        if (this.designWidth == this.contentWidth && this.designHeight == this.contentHeight) {
            return super.needsBitmapSwap();
        }
        return false;
    }

    /**
     * The bitmap-mask screen route. The mask is drawn into a layer over the cell box, the photo is
     * drawn into maskedBitmap, and that bitmap is laid over the mask with SRC_IN, stretched one
     * pixel past each edge of the box.
     */
    public final void drawMaskedImage(Canvas canvas) {
        if (BitmapUtils.isValid(this.maskedBitmap) && BitmapUtils.isValid(this.maskBitmap)) {
            final RectF bounds = this.layout.getBoundingBox();
            canvas.saveLayerAlpha(bounds, 255, 31);
            drawBitmapSafely(this.maskBitmap, canvas, bounds, this.layerPaint);
            if (this.workCanvas == null) {
                this.workCanvas = new Canvas(this.maskedBitmap);
            }
            // Clears the previous frame's pixels, because maskedBitmap is reused across frames.
            this.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // maskedBitmap starts at the box's corner, so the photo matrix is shifted by minus the
            // box's left and top.
            drawMatrix.set(matrix);
            drawMatrix.postTranslate(-bounds.left, -bounds.top);
            if(isResourceUri){
                this.workCanvas.drawColor(0xFFE5E5E5);
            }
            if(BitmapUtils.isValid(filterHolder.getBitmap(useBlurBg))) {
                this.workCanvas.drawBitmap(this.filterHolder.getBitmap(this.useBlurBg), drawMatrix, this.layerPaint);

                this.layerPaint.setXfermode(this.srcInXfermode);
                RectF dst = new RectF(bounds.left - 1.0f, bounds.top - 1.0f, bounds.right + 1.0f, bounds.bottom + 1.0f);
                canvas.drawBitmap(this.maskedBitmap, new Rect(0, 0, this.maskedBitmap.getWidth(), this.maskedBitmap.getHeight()), dst, this.layerPaint);
                canvas.restore();
            }
        }
    }

    /**
     * The no-mask screen route. The layer composite is used unless positionMode is 7, the layout
     * has no path, or the image is a resource; those cases draw with matrix, clipped to
     * polygonPath when mode is not 7.
     */
    public final void drawImage(Canvas canvas) {
        if (this.positionMode != 7 && this.layout.mPath != null && !isResourceUri) {
            RectF frame = new RectF(0.0f, 0.0f, this.innerWidth, this.innerHeight);
            Path clip = buildQuadPath(mappedPoints);
            clip.op(this.layout.mPath, Path.Op.INTERSECT);
            int layerId = canvas.saveLayerAlpha(frame, 255, 31);
            canvas.drawPath(clip, layerPaint);
            layerPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(filterHolder.getBitmap(useBlurBg), getBlurMatrix(), layerPaint);
            canvas.restoreToCount(layerId);
        } else {
            canvas.save();
            if (this.positionMode != 7 && this.polygonPath != null) {
                canvas.clipPath(this.polygonPath);
            }
            if(isResourceUri){
                canvas.drawColor(0xFFE5E5E5);
            }
            canvas.drawBitmap(this.filterHolder.getBitmap(this.useBlurBg), matrix, layerPaint);
            canvas.restore();
        }
    }

    /**
     * Example: a photo drawn 200×100 gives scale factors 1.01 and 1.02; the larger one wins, so
     * the short side grows by 2 px (1 px each side) and the long side by 2.04 px. The shared
     * outlineMatrix is returned.
     */
    public final Matrix getBlurMatrix(){
        outlineMatrix.set(matrix);
        final float width = getCurrentWidth();
        final float height = getCurrentHeight();
        final float centerX = getCenterX();
        final float centerY = getCenterY();

        final float scaleX = (2.0f + width) / width;
        final float scaleY = (2.0f + height) / height;
        outlineMatrix.postScale(Math.max(scaleX, scaleY), Math.max(scaleX, scaleY), centerX, centerY);
        return outlineMatrix;
    }

    /**
     * The same enlargement as getBlurMatrix, but measured from a 10-float point array: the first
     * edge gives width, the second gives height, and slots 8–9 give the centre. It returns a new
     * Matrix each time.
     */
    public final Matrix getScaledMatrix(Matrix matrix, float[] points) {
        Matrix scaled = new Matrix(matrix);
        float width = MathUtils.distance(points[0], points[1], points[2], points[3]);
        float height = MathUtils.distance(points[2], points[3], points[4], points[5]);
        float centerX = points[8];
        float centerY = points[9];
        float scale = Math.max((width + 2.0F) / width, (2.0F + height) / height);
        scaled.postScale(scale, scale, centerX, centerY);
        return scaled;
    }

    /**
     * Stretches the whole bitmap into dst. A failed draw is reported and swallowed, so the rest of
     * the render continues.
     */
    public final void drawBitmapSafely(Bitmap bitmap, Canvas canvas, RectF dst, Paint paint) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            canvas.drawBitmap(bitmap, src, dst, paint);
        } catch (Exception e) {
            AppUtils.reportException(e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The lock is ImageItem.class, shared with loading (loadSource releases the filter holder
        // on the save's thread) and recycle(), across every instance, not just this one.
        synchronized (ImageItem.class) {
            if (!BitmapUtils.isValid(filterHolder.getBitmap(useBlurBg))) {
                return;
            }
            if (positionMode == 7) {
                canvas.drawColor(0);
            }
            try {
                // 所有模式下清除 xfermode
                layerPaint.setXfermode(null);
                // Route choice: no mask means polygon, a path mask means the vector shape, and a
                // bitmap mask is used only when it decoded; if none applies, nothing is drawn.
                if (mask == null) {
                    drawImage(canvas);
                } else if (mask.isPathMask()) {
                    drawShapedImage(canvas);
                } else if (BitmapUtils.isValid(maskBitmap)) {
                    // Reallocates when maskedBitmap is missing or no longer matches
                    // layoutWidth×layoutHeight, which change whenever the polygon is updated.
                    if (!BitmapUtils.isValid(maskedBitmap)
                            || maskedBitmap != null
                            && (maskedBitmap.getWidth() != layoutWidth
                            || maskedBitmap.getHeight() != layoutHeight)) {
                        maskedBitmap = BitmapUtils.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
                        workCanvas = new Canvas(maskedBitmap);
                    }
                    // loadMask may have sized maskedBitmap before the polygon's size was known;
                    // the check above resizes it before use.
                    drawMaskedImage(canvas);
                }
            } catch (Exception e) {
                // Errors are reported, not rethrown, so one broken cell does not abort drawing the
                // others.
                AppUtils.reportException(e);
            }
        }
    }

    /**
     * coords 0–7 are the four corners in order (top-left, top-right, bottom-right, bottom-left, as
     * srcPoints are laid out); slots 8–9, the centre, are ignored. The shared scratchPath is
     * returned.
     */
    public final Path buildQuadPath(float[] coords) {
        scratchPath.reset();
        // 确保按照 X、Y 坐标的顺序收集顶点
        scratchPath.moveTo(coords[0], coords[1]);
        scratchPath.lineTo(coords[2], coords[3]);
        scratchPath.lineTo(coords[4], coords[5]);
        scratchPath.lineTo(coords[6], coords[7]);
        scratchPath.close();
        return scratchPath;
    }

    /**
     * Path masks (outside simple mode) test against the clipPath region, with its bounds truncated
     * to whole pixels. Otherwise the polygon is tested by counting crossings between its edges and
     * a segment ending at the touch point.
     */
    @Override
    public boolean containsPoint(float px, float py) {
        ShapeMask shapeMask = mask;
        if (shapeMask != null && shapeMask.isPathMask() && !AppMode.isSimpleMode()) {
            if (this.clipPath == null) {
                updatePaths(this.layout.getBoundingBox());
            }
            Path clip = this.clipPath;
            if (clip != null) {
                RectF bounds = new RectF();
                clip.computeBounds(bounds, true);
                Region region = new Region();
                // Region needs a clip rectangle; the path's own bounds are used, so the region is
                // exactly the filled path.
                region.setPath(clip, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                if (region.contains((int) px, (int) py)) {
                    return true;
                }
            }
            return false;
        }
        // This also runs for bitmap masks and in simple mode, so those cells hit-test on the
        // polygon and not on the mask's pixels.
        PolygonShape shape = this.layout;
        if (shape != null) {
            PointF point = new PointF(px, py);
            PolygonPath polygon = shape.mPath;
            if (polygon != null) {
                float width = polygon.width;
                // The segment starts half the polygon's size up and left of the origin; a
                // non-positive size is used as it stands.
                float startX = width > 0.0F ? -width / 2.0F : width;
                float height = polygon.height;
                float startY = height > 0.0F ? -height / 2.0F : height;
                // 从多边形外一点到触摸点的射线，统计与各边的交点数
                Edge ray = new Edge(new PointF(startX, startY), point);
                int intersections = 0;
                for (Edge edge : polygon.edges) {
                    PointF rayStart = ray.start;
                    PointF rayEnd = ray.end;
                    PointF edgeStart = edge.start;
                    PointF edgeEnd = edge.end;
                    PointF out1 = new PointF();
                    PointF result1 = PointUtils.vectorBetween(out1, rayStart, edgeStart);
                    // dx1/dy1 and dx2/dy2 run from the segment's start to the edge's two ends;
                    // dx3/dy3 and dx4/dy4 run from the touch point to them.
                    float dx1 = edgeStart.x - rayStart.x;
                    float dy1 = edgeStart.y - rayStart.y;
                    PointF out2 = new PointF();
                    PointF result2 = PointUtils.vectorBetween(out2, rayStart, edgeEnd);
                    float dx2 = edgeEnd.x - rayStart.x;
                    float dy2 = edgeEnd.y - rayStart.y;
                    PointF out3 = new PointF();
                    PointF result3 = PointUtils.vectorBetween(out3, rayEnd, edgeStart);
                    float dx3 = edgeStart.x - rayEnd.x;
                    float dy3 = edgeStart.y - rayEnd.y;
                    PointF out4 = new PointF();
                    PointF result4 = PointUtils.vectorBetween(out4, rayEnd, edgeEnd);
                    float dx4 = edgeEnd.x - rayEnd.x;
                    float dy4 = edgeEnd.y - rayEnd.y;
                    VectorUtils.subtract(new PointF(), result1, out1);
                    float ex1 = out1.x - result1.x;
                    float ey1 = out1.y - result1.y;
                    VectorUtils.subtract(new PointF(), result3, out3);
                    float ex3 = out3.x - result3.x;
                    float ey3 = out3.y - result3.y;
                    VectorUtils.subtract(new PointF(), result2, out2);
                    float ex2 = out2.x - result2.x;
                    float ey2 = out2.y - result2.y;
                    VectorUtils.subtract(new PointF(), result4, out4);
                    float ex4 = out4.x - result4.x;
                    float ey4 = out4.y - result4.y;
                    // The first product is non-positive when the ray's two endpoints lie on
                    // opposite sides of the edge's line, or on it. The 1e-9 tolerance lets
                    // rounding noise near zero still count as a crossing. The second asks the same of
                    // the edge's ends about the ray, whose direction is (dx1 - dx3, dy1 - dy3) (the
                    // ex/ey values are each a vector less itself, always 0, and can't tell).
                    if ((dy4 * dx3 - dx4 * dy3) * (dx1 * dy2 - dx2 * dy1) <= 1e-09F
                            && (dx1 * dy3 - dx3 * dy1) * ((dx1 - dx3) * dy2 - (dy1 - dy3) * dx2) <= 1e-09F) {
                        intersections++;
                    }
                }
                Logger.log("Polygon", "intersection=" + intersections);
                // Even-odd rule: an odd count puts the point inside. Example: a point inside a
                // convex cell crosses one edge (1, true), while one beyond it crosses two (2,
                // false).
                if (intersections % 2 == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty override, so the base refresh does not run for grid cells.
     */
    @Override
    public void refreshBlurBg() {
    }

    /**
     * An empty override, so the base mask refresh does not run for grid cells.
     */
    @Override
    public void refreshMask() {
    }

    /**
     * Polygon cells take clipPath from the layout path. The ratio is computed against a copy of
     * the same box, so clipPath keeps the polygon's size, while borderPath is scaled about the
     * centre to half a stroke in from each side.
     */
    public void updateClipPaths() {
        clipPath = new Path(this.layout.mPath);
        // Apply scale to clip path
        Matrix clipScaleMatrix = new Matrix();

        RectF clipRect = this.layout.getBoundingBox();
        RectF cloneClip = new RectF(clipRect);
        float clipScaleX = cloneClip.width() / clipRect.width();
        float clipScaleY = cloneClip.height() / clipRect.height();
        clipScaleMatrix.postScale(clipScaleX, clipScaleY, clipRect.centerX(), clipRect.centerY());
        clipPath.transform(clipScaleMatrix);

        borderPath = new Path(this.layout.mPath);
        clipScaleMatrix.reset();
        RectF cloneBorder = new RectF(cloneClip);
        // Example: a 200×100 box with a 6 px stroke insets 3 px per side to 194×94, giving scales
        // of 0.97 and 0.94.
        cloneBorder.inset(strokeWidth / 2f, strokeWidth / 2f);
        clipScaleX = cloneBorder.width() / clipRect.width();
        clipScaleY = cloneBorder.height() / clipRect.height();
        clipScaleMatrix.postScale(clipScaleX, clipScaleY, clipRect.centerX(), clipRect.centerY());
        borderPath.transform(clipScaleMatrix);
    }


    /**
     * For path masks, the mask's shape is stretched from its own bounds (computed when shapeBounds
     * is null) to fill viewBounds, independently on each axis, and then centred on it. Any other
     * case falls back to the polygon paths.
     */
    public void updatePaths(RectF viewBounds) {
        if (mask != null && mask.isPathMask()) {
            clipPath = new Path(mask.shapePath);

            RectF rectF = mask.shapeBounds;
            if(rectF == null){
                rectF = new RectF();
                clipPath.computeBounds(rectF,true);
            }
            Matrix clipMatrix = new Matrix();
            float clipScaleX = viewBounds.width()/ rectF.width();
            float clipScaleY = viewBounds.height()/ rectF.height();
            float offsetX = viewBounds.centerX() - rectF.centerX();
            float offsetY = viewBounds.centerY() - rectF.centerY();
            // Example: shape bounds 0–100 on both axes, with viewBounds x 50–250 and y 50–150.
            // Scaling by (2, 1) about (50, 50) gives x −50–150; moving by (100, 50) gives x 50–250
            // and y 50–150, matching viewBounds.
            clipMatrix.postScale(clipScaleX,clipScaleY,rectF.centerX(),rectF.centerY());
            clipMatrix.postTranslate(offsetX,offsetY);
            clipPath.transform(clipMatrix);


            borderPath = new Path(mask.shapePath);

            // Apply scale to border path
            clipMatrix.reset();
            // This insets the caller's own RectF in place, so after the call the passed rect is
            // half a stroke smaller on each side.
            viewBounds.inset(strokeWidth / 2f,strokeWidth / 2f);
            clipScaleX = viewBounds.width()/ rectF.width();
            clipScaleY = viewBounds.height()/ rectF.height();
            offsetX = viewBounds.centerX() - rectF.centerX();
            offsetY = viewBounds.centerY() - rectF.centerY();
            clipMatrix.postScale(clipScaleX,clipScaleY,rectF.centerX(),rectF.centerY());
            clipMatrix.postTranslate(offsetX,offsetY);
            borderPath.transform(clipMatrix);
        } else {
            updateClipPaths();
        }
    }


    /**
     * Returns the longer side of the cell box in pixels. At content size it is rebuilt from the
     * percentage vertices at design size; at any other size the shape is rebuilt via buildPath
     * with its current radii and scale.
     */
    @Override
    public int maxSize(int width, int height) {
        RectF rect;
        if(width == contentWidth && height == contentHeight){

            // 常规计算
            PolygonShape shape = this.layout;
            float width1 = this.designWidth;
            float height1 = this.designHeight;
            PolygonPath polygon = new PolygonPath(width1, height1);

            // Example: design 1000×800 with vertices (0,0), (50,0), (50,100) and (0,100) gives a
            // 500×800 box, so the result is 800.
            for(int i = 0; i < shape.vertices.size(); ++i) {
                PointF point = shape.vertices.get(i);
                float x = point.x * width1 / 100.0F;
                float y = point.y * height1 / 100.0F;
                polygon.addPoint(new PointF(x, y));
            }

            polygon.close();
            rect = polygon.getBoundingBox();
        }else{
            PolygonShape layout = this.layout;
            rect = layout.buildPath(width, height, layout.mInnerRadius, layout.mOuterRadius, layout.mScale)
                    .getBoundingBox();

        }
        return Math.max(Math.round(rect.width()), Math.round(rect.height()));
    }

    /**
     * Reconfigures the existing layout in place; setPolygon does the same with a new PolygonShape.
     * Plain polygons keep innerRadius and force scale to 1, shaped cells drop innerRadius, and
     * simple mode zeros radius, scale and angle.
     */
    public void updatePolygon(List<PointF> points, ShapeMask shapeMask, float innerRadius, float angleRadians, float scale, int width, int height, boolean resetState) {
        if (shapeMask == null && !EditorSession.isShapeLayout()) {
            scale = 1.0F;
        } else {
            innerRadius = 0.0F;
        }

        this.mask = shapeMask;
        // loadMask runs before layoutWidth is updated below, so a new maskedBitmap may have the
        // old size; draw reallocates it when the size differs.
        this.loadMask();
        if (AppMode.isSimpleMode()) {
            scale = 1.0F;
            innerRadius = 0.0F;
            angleRadians = 0.0F;
        }

        // The padding shrinks the area the shape is built in, so a larger innerRadius leaves a
        // wider gap around the cell.
        this.borderPadding = (int)(Math.min(width, height) * innerRadius / 100.0F) / 2;
        this.innerWidth = width - this.borderPadding * 2;
        this.innerHeight = height - this.borderPadding * 2;
        this.layout.setParameters(points, this.innerWidth, this.innerHeight, innerRadius, angleRadians, scale, this.designWidth, this.designHeight, this.layout.mSides);
        // Layout and content sizes are both reset to the new rounded box, so contentScale in the
        // load methods is 1 until one of them changes elsewhere.
        this.layoutWidth = Math.round(this.layout.getBoundingBox().width());
        this.layoutHeight = Math.round(this.layout.getBoundingBox().height());
        this.contentWidth = Math.round(this.layout.getBoundingBox().width());
        this.contentHeight = Math.round(this.layout.getBoundingBox().height());
        this.polygonPath = this.layout.mPath;
        this.pendingReset = resetState;
        // The clip and border paths depend on the new box, so they are rebuilt last.
        this.updatePaths(this.layout.getBoundingBox());
    }

    @Override
    public void renderTo(Bitmap bitmap) {
        // Resource-image cells leave the output bitmap untouched.
        if (!isResourceUri) {
            saveResult(new Canvas(bitmap), true);
        }
    }

    /**
     * Redraws the cell at output resolution. The screen box is mapped onto an outline rebuilt for
     * the canvas size, and the photo matrix is scaled by the ratio of their longer sides. The
     * route choice follows draw, drawing sourceBitmap in place of the filtered bitmap. It throws
     * if sourceBitmap is not valid.
     */
    public void saveResult(Canvas canvas, boolean saving) {
        RectF srcBounds;
        Trace2.record("GridImageItem/Save");
        if (!BitmapUtils.isValid(this.sourceBitmap)) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }
        srcBounds = new RectF(this.layout.getBoundingBox());

        float size = Math.min(canvas.getWidth(), canvas.getHeight());
        PolygonShape shape = this.layout;
        // This overwrites the screen padding with the value for the output canvas.
        this.borderPadding = (int)(size * shape.mInnerRadius / 100.0F) / 2;
        PolygonPath outline = shape.buildPath(canvas.getWidth() - this.borderPadding * 2, canvas.getHeight() - this.borderPadding * 2, shape.mInnerRadius, shape.mOuterRadius, shape.mScale);
        RectF dstBounds = outline.getBoundingBox();
        size = Math.max(srcBounds.width(), srcBounds.height());
        float targetSize = Math.max(dstBounds.width(), dstBounds.height());
        Matrix saveMatrix = new Matrix(this.matrix);
        // sourceBitmap may differ in resolution from width×height, the space matrix
        // works in. This pre-scale maps source pixels into that space. Example: width 1000
        // with a 2000 px wide source gives 0.5.
        saveMatrix.preScale(this.width / (float)this.sourceBitmap.getWidth(), this.height / (float)this.sourceBitmap.getHeight(), 0.0F, 0.0F);
        // Example: a screen box 300 px on its long side, saved to an outline 1200 px long, gives
        // targetSize 4.
        targetSize /= size;
        // Scaling about the origin maps screen coordinates linearly onto output coordinates.
        saveMatrix.postScale(targetSize, targetSize, 0.0F, 0.0F);
        if(positionMode == 7){
           canvas.drawColor(0);
        }
        this.drawPaint.setXfermode(null);
        if (this.mask == null) {
            if (this.positionMode != 7) {
                // The source's four corners and centre in output space, in the same 10-slot layout
                // as mappedPoints.
                float[] mappedPoints = new float[10];
                saveMatrix.mapPoints(mappedPoints, new float[]{0.0F, 0.0F, this.sourceBitmap.getWidth(), 0.0F, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), 0.0F, this.sourceBitmap.getHeight(), this.sourceBitmap.getWidth() / 2.0F, this.sourceBitmap.getHeight() / 2.0F});
                Path quadPath = buildQuadPath(mappedPoints);
                quadPath.op(outline, Path.Op.INTERSECT);
                int layerId = canvas.saveLayerAlpha(dstBounds, 255, 31);
                canvas.drawColor(0);
                canvas.drawPath(quadPath, this.drawPaint);
                this.drawPaint.setXfermode(this.srcInXfermode);
                // The 2 px enlargement pushes the photo's edge past the anti-aliased edge of the
                // filled quad.
                canvas.drawBitmap(this.sourceBitmap, this.getScaledMatrix(saveMatrix, mappedPoints), this.drawPaint);
                canvas.restoreToCount(layerId);
            } else {
                canvas.save();
                if (this.positionMode != 7) {
                    canvas.clipPath(outline);
                }
                canvas.drawBitmap(this.sourceBitmap, saveMatrix, this.drawPaint);
                canvas.restore();
            }
        } else if (this.mask.isPathMask()) {
            // The path-mask route at output size, intersected with a clip path built for the
            // output outline.
            float[] points = new float[10];
            saveMatrix.mapPoints(points, new float[]{0.0F, 0.0F, this.sourceBitmap.getWidth(), 0.0F, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), 0.0F, this.sourceBitmap.getHeight(), this.sourceBitmap.getWidth() / 2.0F, this.sourceBitmap.getHeight() / 2.0F});
            Path path = buildQuadPath(points);
            // Until the screen paths are rebuilt below, clipPath and borderPath describe the output
            // canvas rather than the screen, and dstBounds has been inset by half the stroke width.
            updatePaths(dstBounds);
            path.op(this.clipPath, Path.Op.INTERSECT);
            // A copy of srcBounds is passed because updatePaths insets its argument; this restores
            // the screen paths without shrinking srcBounds.
            updatePaths(new RectF(srcBounds));
            int layerId = canvas.saveLayerAlpha(dstBounds, 255, 31);
            canvas.drawColor(0);
            canvas.drawPath(path, this.drawPaint);
            this.drawPaint.setXfermode(this.srcInXfermode);
            canvas.drawBitmap(this.sourceBitmap, this.getScaledMatrix(saveMatrix, points), this.drawPaint);
            canvas.restoreToCount(layerId);
        } else if (BitmapUtils.isValid(this.maskBitmap)) {
            // Sized to the output box, truncated to whole pixels.
            this.outputBitmap = BitmapUtils.createBitmap((int) dstBounds.width(), (int) dstBounds.height(), Bitmap.Config.ARGB_8888);
            if (BitmapUtils.isValid(this.outputBitmap)) {
                canvas.saveLayerAlpha(dstBounds, 255, 31);
                drawBitmapSafely(this.maskBitmap, canvas, dstBounds, this.drawPaint);
                Canvas tempCanvas = new Canvas(this.outputBitmap);
                this.drawMatrix.set(saveMatrix);
                this.drawMatrix.postTranslate(-dstBounds.left, -dstBounds.top);

                tempCanvas.drawBitmap(this.sourceBitmap, drawMatrix, drawPaint);
                drawPaint.setXfermode(this.srcInXfermode);
                // The blend rectangle starts 1 px left of and above the box and runs 2 px past the
                // bitmap's width and height, so the photo covers the mask's edges.
                RectF blendRect = new RectF(dstBounds.left - 1.0f, dstBounds.top - 1.0f, dstBounds.left + outputBitmap.getWidth() + 2.0f, dstBounds.top + outputBitmap.getHeight() + 2.0f);
                canvas.drawBitmap(this.outputBitmap, null, blendRect, drawPaint);
                canvas.restore();
            }
        }
    }

    /**
     * An empty override: grid cells ignore mask shape type changes.
     */
    @Override
    public void setMaskShape(int shapeType) {

    }

    /**
     * An empty override: grid cells ignore background colour changes.
     */
    @Override
    public void setBgColor(int color) {

    }

    public void setPolygon(List<PointF> points,
                           ShapeMask shapeMask,
                           float innerRadius,
                           float angleRadians,
                           float scale,
                           int width,
                           int height,
                           boolean resetState) {
        float finalInnerRadius, finalAngleRadians, finalScale;
        // Same parameter rules as updatePolygon: plain polygons keep innerRadius with scale 1, and
        // shaped cells keep scale with no inner radius.
        final boolean poly = shapeMask == null && !EditorSession.isShapeLayout();
        finalScale = poly ? 1.0f : scale;
        finalInnerRadius = poly ? innerRadius : 0.0f;
        finalAngleRadians = angleRadians;
        this.mask = shapeMask;
        this.loadMask();
        if (AppMode.isSimpleMode()) {
            finalScale = 1.0f;
            finalInnerRadius = 0.0f;
            finalAngleRadians = 0.0f;
        }

        // 内边距像素
        borderPadding = (int) (Math.min(width, height) * finalInnerRadius / 100.0f) / 2;
        this.innerWidth = width - 2 * borderPadding;
        this.innerHeight = height - 2 * borderPadding;

        // 创建形状
        this.layout = new PolygonShape(
                points,
                innerWidth, innerHeight,
                finalInnerRadius, finalAngleRadians, finalScale
                , this.designWidth, this.designHeight
        );
        // The new shape replaces the previous layout object, so anything still holding the old one
        // keeps the old geometry.
        this.layoutWidth = Math.round(this.layout.getBoundingBox().width());
        this.layoutHeight = Math.round(this.layout.getBoundingBox().height());
        this.contentWidth = Math.round(this.layout.getBoundingBox().width());
        this.contentHeight = Math.round(this.layout.getBoundingBox().height());
        this.polygonPath = this.layout.mPath;
        this.pendingReset = resetState;
        this.updatePaths(this.layout.getBoundingBox());
    }



    /**
     * Fits the photo (dimensions swapped when rotated 90°) to the content size, then moves it to
     * the cell box's position.
     */
    @Override
    public void updateLayout() {
        int width;
        int height;
        if (isRotated90()){
            width = contentWidth;
            height = contentHeight;
            updateMatrix(width, height, this.height, this.width);
        }else{
            width = contentWidth;
            height = contentHeight;
            updateMatrix(width, height, this.width, this.height);
        }

        this.matrix.postTranslate(this.layout.getBoundingBox().left,this.layout.getBoundingBox().top);
        // tempMatrix keeps a snapshot of the freshly laid-out matrix.
        tempMatrix.set(this.matrix);
    }

    /**
     * Loads the mask and the image at content size. When the layout box is smaller than the
     * content size and the inner area is smaller than the design on both axes, it shrinks the
     * photo and re-centres it on the box.
     */
    @Override
    public boolean loadFromUri(Uri uri) {
        loadMask();
        boolean ok = loadImage(uri, contentWidth, contentHeight);
        loadFailed = !ok;

        // 缩小逻辑
        int contentSize = Math.max(contentWidth, contentHeight);
        int bitmapSize = Math.max(layoutWidth, layoutHeight);
        // Example: layoutWidth 300 against contentWidth 400 gives 0.75, which is below 1, so the
        // shrink is considered.
        float contentScale = (float) bitmapSize / contentSize;

        if (ok && Float.compare(contentScale, 1.0f) < 0) {
            // 只有内部尺寸的宽高都小于设计尺寸时才缩小
            boolean shouldScale = innerHeight < designHeight && innerWidth < designWidth;

            if (shouldScale) {
                double ratioX = layout.getBoundingBox().width() * 1.0 / (this.width * 1.0);
                double ratioY = layout.getBoundingBox().height() * 1.0f / (this.height * 1.0);

                // 缩小图片
                matrix.postScale(contentScale, contentScale, 0, 0);
                // mappedPoints are remapped after each matrix change to stay in step with
                // matrix.
                matrix.mapPoints(mappedPoints, srcPoints);

                // 将图片居中
                float targetCenterX = layout.getBoundingBox().left + Math.round(layout.getBoundingBox().width()) / 2.0f;
                float targetCenterY = layout.getBoundingBox().top + Math.round(layout.getBoundingBox().height()) / 2.0f;
                // Moves the photo's current centre onto the box's centre, which uses the rounded
                // box size.
                matrix.postTranslate(targetCenterX - getCenterX(), targetCenterY - getCenterY());
                matrix.mapPoints(mappedPoints, srcPoints);
            }
        }

        pendingReset = false;
        return ok;
    }

    /**
     * Reloads the image, then resets srcPoints to the photo's corners and centre in width×height
     * space, so mappedPoints can be recomputed for a photo of a different size.
     */
    @Override
    public boolean reloadFromUri(Uri uri) {
        int width = contentWidth;
        int height = contentHeight;
        boolean ok = false;
        ok = reloadImage(uri, width, height);
        loadMask();
        srcPoints[0] = 0.0F;
        srcPoints[1] = 0.0F;
        srcPoints[2] = this.width;
        srcPoints[3] = 0.0F;
        srcPoints[4] = this.width;
        srcPoints[5] = this.height;
        srcPoints[6] = 0.0F;
        srcPoints[7] = this.height;
        srcPoints[8] = this.width / 2.0F;
        srcPoints[9] = this.height / 2.0F;

        // refreshPoints runs only after a successful reload of a cell flagged for reset.
        if (ok && pendingReset) {
            refreshPoints();
        }
        pendingReset = false;

        // 缩小逻辑
        int contentSize = Math.max(contentWidth, contentHeight);
        int bitmapSize = Math.max(layoutWidth, layoutHeight);
        // The same shrink-and-centre step as loadFromUri, run after the points reset.
        float contentScale = (float) bitmapSize / contentSize;

        if (ok && Float.compare(contentScale, 1.0f) < 0) {
            // 只有内部尺寸的宽高都小于设计尺寸时才缩小
            boolean shouldScale = innerHeight < designHeight && innerWidth < designWidth;

            if (shouldScale) {
                double ratioX = layout.getBoundingBox().width() * 1.0 / (this.width * 1.0);
                double ratioY = layout.getBoundingBox().height() * 1.0f / (this.height * 1.0);

                // 缩小图片
                matrix.postScale(contentScale, contentScale, 0, 0);
                matrix.mapPoints(mappedPoints, srcPoints);

                // 将图片居中
                float targetCenterX = layout.getBoundingBox().left + Math.round(layout.getBoundingBox().width()) / 2.0f;
                float targetCenterY = layout.getBoundingBox().top + Math.round(layout.getBoundingBox().height()) / 2.0f;
                matrix.postTranslate(targetCenterX - getCenterX(), targetCenterY - getCenterY());
                matrix.mapPoints(mappedPoints, srcPoints);
            }
        }

        return ok;
    }

    public final void loadMask() {
        // A file mask keeps its bitmaps; a null mask or one with no file path drops both.
        if (mask != null && !TextUtils.isEmpty(mask.filePath)) {
            if (!BitmapUtils.isValid(this.maskBitmap)
                    || !TextUtils.equals(this.maskPath, this.mask.filePath)) {
                // 如果文件路径更改了，或者原来的蒙版不可用了，这时需要读取蒙版
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only alpha matters under SRC_IN, so the mask is decoded into one byte per pixel.
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                this.maskPath = this.mask.filePath;
                this.maskBitmap = BitmapUtils.decodeBitmap(context, UriUtil.fromPath(this.maskPath), options, 2);
            }

            // Created at the current layoutWidth × layoutHeight; draw resizes it if the polygon
            // later changes.
            if (!BitmapUtils.isValid(this.maskedBitmap)) {
                this.maskedBitmap = BitmapUtils.createBitmap(this.layoutWidth, this.layoutHeight, Bitmap.Config.ARGB_8888);
                if (BitmapUtils.isValid(this.maskedBitmap)) {
                    this.workCanvas = new Canvas(this.maskedBitmap);
                }
            }
        } else {
            this.maskBitmap = null;
            this.maskedBitmap = null;
        }

    }

    /**
     * Takes the same class-wide lock as draw, so bitmaps are not released mid-frame. It releases
     * the filter holder and drops the blur and solid-colour bitmap references.
     */
    @Override
    public void recycle() {
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                this.filterHolder.release();
            }
            StringBuilder builder = (new StringBuilder()).append("mBlurBgBitmap ");

            Object source;
            source = this.maskUri == null ? orgUri : this.maskUri;

            builder = builder.append(source).append(" is recycled:").append(false);
            Logger.log("GridImageItem", builder.toString());
            builder = (new StringBuilder()).append("mPureColorBitmap ");

            builder = builder.append(" is recycled:").append(false);
            Logger.log("GridImageItem", builder.toString());
            blurBgBitmap = null;
            solidBitmap = null;

        }
    }

}
