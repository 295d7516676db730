/*
 * Draws one collage photo with an optional white stroke border, an optional nine-patch frame and a
 * selection outline, and tracks where the photo lands on the layout. computeBounds rebuilds the
 * local geometry from the bitmap size: the stroke segments in cornerPoints, a nine-point box in
 * originalPoints (eight edge points clockwise from top-left, with the center at indices 16 and
 * 17), and the frame bounds. draw recomputes the insets and that geometry on every call, rebuilds
 * the matrix from scale, flip, rotation and translation plus offset, and maps the box into
 * mappedPoints. getCenter, getBounds, getScaleRatio and scaleBy read mappedPoints, so they reflect
 * the last draw. The border width is borderWidth times borderRatio, divided by scale when not
 * cropped and multiplied by scaleFactor when cropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Parcelable;

public class FreeItem extends BaseItem3 {

    /**
     * Four line segments for Canvas.drawLines, two floats per endpoint. The top and bottom edges
     * are stretched outward by half the stroke width on both sides so they cover the square
     * corners; the left and right edges follow. computeBounds rebuilds them.
     */
    public float[] cornerPoints;
    /**
     * Selection outline width, 1 dp in pixels; draw divides it by scale so it stays that wide on
     * screen after the canvas is scaled.
     */
    public float strokeWidthPx;
    /**
     * Corner radius of the selection outline, 2 dp in pixels, also divided by scale when drawn.
     */
    public float cornerRadius;
    /**
     * Pixel size of the current bitmap, recorded by computeBounds and carried into copies.
     */
    public float contentWidth, contentHeight;
    /**
     * Local box from the last computeBounds, running from 0,0 to the bitmap size. It is null when
     * the bitmap was invalid, and then draw only logs.
     */
    public RectF bounds;

    /**
     * Full border width scaled for display; e.g. borderWidth 30, displayScale 1 and borderRatio
     * 0.2 give 6.
     */
    public float getRatio() {
        return borderWidth * displayScale * borderRatio;
    }

    /**
     * Set by updateInsets. minInset is a small negative density step, and insetWidth adds the
     * floored half stroke to it; negative insets grow the frame rectangle outward.
     */
    public float insetWidth, minInset;
    public Paint strokePaint, bitmapPaint, borderPaint;
    /**
     * Fractions of the layout size where the item's center is placed; setBitmap reads scaleX and
     * scaleY from it to compute offsetX and offsetY.
     */
    public Transform positionRatio;
    /**
     * Base border width, 10 dp in pixels, before borderRatio is applied.
     */
    public float borderWidth;
    public int bitmapIndex;
    /**
     * Fraction of borderWidth that is actually stroked: the saved border progress divided by 100,
     * so the default of 20 gives 0.2.
     */
    public float borderRatio;
    /**
     * Stroke-widened box, set by computeBounds in cropped mode only.
     */
    public RectF innerBounds;
    public BitmapHolder bitmapWrapper;
    public Bitmap cachedBitmap;
    public FilterData filterHolder;
    public boolean showFrame;
    /**
     * Optional frame painted under the bitmap when showFrame is set; each computeBounds resets its
     * bounds.
     */
    public NinePatchDrawable frameDrawable = null;
    /**
     * False only when borderRatio is zero at construction. It decides whether stroke lines are
     * drawn and which inset the frame uses.
     */
    public boolean hasBorder;
    /**
     * Border multiplier in cropped mode, where the matrix applies no scale.
     */
    public float scaleFactor = 1f;
    /**
     * In cropped mode draw skips the scale step and the selection outline, and the border math
     * multiplies by scaleFactor instead of dividing by scale.
     */
    public boolean isCropped;
    // The fit scale of the last layout (-1 before the first) and the tilt given when placed.
    public float baseScale = -1f;
    public float totalAngle;
    // While turning: the angle the fingers asked for, and whether the item is held at a right angle.
    public float rawRotation;
    public boolean snapped;

    public FreeItem() {
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.bitmapWrapper = new BitmapHolder();
        this.displayScale = 1f;

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setAntiAlias(true);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);

        // borderWidth and borderRatio must be set before updateInsets runs, because it reads both
        // to size the insets.
        this.borderWidth = DensityUtils.dpToPx(context,10);
        this.borderRatio = PhotoPrefs.getPreferences(context).getInt("FreeBorderProgress", 20) / 100f;
        updateInsets(densityDpi,false);

        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.WHITE);

        // Starting stroke width: e.g. 10 dp at 3x density is 30 px, and 30 times 0.2 gives 6 px.
        // draw sets it again before each use.
        float p = this.borderWidth * this.borderRatio;
        this.strokePaint.setStrokeWidth(p);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setDither(true);
        this.strokeWidthPx = DensityUtils.dpToPx(context,1);
        this.cornerRadius = DensityUtils.dpToPx(context,2);
        this.borderPaint.setColor(context.getResources().getColor(photoeditor.photocollage.fotogrid.photogrid.R.color.sb));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.hasBorder = this.borderRatio != 0.0f;
    }

    /**
     * Records the translation truncated to whole pixels and puts a clone of the GPU filter into
     * the bundle. If cloning fails, the trace is printed and the bundle keeps whatever filter it
     * held.
     */
    @Override
    public void saveState() {
        savedX = (int) translateX;
        savedY = (int) translateY;
        try {
            bundle.putParcelable("gpuFilter", (Parcelable) this.filterHolder.gpuFilter.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a duplicate with the same transform, style and layout fields, plus the state bundle
     * taken through prepareState and getState. filterHolder and positionRatio are shared by
     * reference. The new item keeps the empty bitmap holder its constructor made, so it draws
     * nothing until setBitmap is called.
     */
    @Override
    public BaseItem3 copy(Context context) {
        FreeItem item = new FreeItem();
        item.matrix = new Matrix();
        item.itemIndex = itemIndex;
        item.translateX = this.translateX;
        item.translateY = this.translateY;
        item.flipHorizontal = this.flipHorizontal;
        item.flipVertical = this.flipVertical;
        item.rotation = this.rotation;
        prepareState();
        item.bundle = getState();
        item.scale = this.scale;
        this.matrix.mapPoints(mappedPoints, originalPoints);
        float centerX = mappedPoints[16];
        float centerY = mappedPoints[17];
        item.itemType = this.itemType;
        item.layerIndex = this.layerIndex;
        item.filterHolder = this.filterHolder;
        item.positionRatio = this.positionRatio;
        item.itemTag = this.itemTag;
        item.hasBorder = this.hasBorder;
        item.insetWidth = this.insetWidth;
        item.minInset = this.minInset;
        item.contentWidth = this.contentWidth;
        item.contentHeight = this.contentHeight;
        item.showFrame = this.showFrame;
        return item;
    }

    @Override
    public void draw(Canvas canvas) {
        // Insets are refreshed first because computeBounds reads insetWidth and minInset when
        // sizing the frame.
        updateInsets(context.getResources().getDisplayMetrics().densityDpi, this.isCropped);
        this.bounds = computeBounds();
        if(bounds == null)
        {
            Logger2.log("FreeItem", "mBounds = null !!!!!");
        } else {
            canvas.save();
            // The matrix is rebuilt from scratch every frame in the order scale, flip, rotate,
            // translate, pivoting on the box center in local coordinates. E.g. for a 200 by 100
            // bitmap at scale 2, the corner (0,0) goes to (-100,-50) before rotation and
            // translation.
            this.matrix.reset();
            if (!this.isCropped) {
                this.matrix.postScale(scale, scale, bounds.width() / 2f, bounds.height() / 2f);
            }

            float scaleX = flipHorizontal ? -1 : 1;
            float scaleY = flipVertical ? -1 : 1;

            this.matrix.postScale(scaleX, scaleY, bounds.width() / 2f, bounds.height() / 2f);

            this.matrix.postRotate(rotation, bounds.width() / 2f, bounds.height() / 2f);
            this.matrix.postTranslate(translateX + offsetX, translateY + offsetY);
            // mappedPoints now hold the box in layout coordinates, with the center at indices 16
            // and 17.
            this.matrix.mapPoints(mappedPoints, originalPoints);
            float[] points = mappedPoints;
            boolean outOfBounds = false;
            // Only when the center is off the canvas: the item counts as out of bounds if no shrunk edge point is visible.
            if (!(points[16] > 0.0f) || !(points[16] < layoutWidth) || !(points[17] > 0.0f) || !(points[17] < layoutHeight)) {
                Matrix matrix = tempMatrix;
                matrix.reset();
                // Pulls each point a quarter of the way toward the center, so a point 100 px out
                // lands 75 px out. An item showing only a thin sliver on screen therefore still
                // counts as out of bounds.
                matrix.postScale(0.75f, 0.75f, points[16], points[17]);
                float[] scaledPoints = new float[18];
                matrix.mapPoints(scaledPoints, points);
                if ((!(scaledPoints[0] > 0.0f) || !(scaledPoints[0] < layoutWidth) || !(scaledPoints[1] > 0.0f) || !(scaledPoints[1] < layoutHeight))
                        && (!(scaledPoints[2] > 0.0f) || !(scaledPoints[2] < layoutWidth) || !(scaledPoints[3] > 0.0f) || !(scaledPoints[3] < layoutHeight))
                        && (!(scaledPoints[4] > 0.0f) || !(scaledPoints[4] < layoutWidth) || !(scaledPoints[5] > 0.0f) || !(scaledPoints[5] < layoutHeight))
                        && (!(scaledPoints[6] > 0.0f) || !(scaledPoints[6] < layoutWidth) || !(scaledPoints[7] > 0.0f) || !(scaledPoints[7] < layoutHeight))
                        && (!(scaledPoints[8] > 0.0f) || !(scaledPoints[8] < layoutWidth) || !(scaledPoints[9] > 0.0f) || !(scaledPoints[9] < layoutHeight))
                        && (!(scaledPoints[10] > 0.0f) || !(scaledPoints[10] < layoutWidth) || !(scaledPoints[11] > 0.0f) || !(scaledPoints[11] < layoutHeight))
                        && (!(scaledPoints[12] > 0.0f) || !(scaledPoints[12] < layoutWidth) || !(scaledPoints[13] > 0.0f) || !(scaledPoints[13] < layoutHeight))
                        && (!(scaledPoints[14] > 0.0f) || !(scaledPoints[14] < layoutWidth) || !(scaledPoints[15] > 0.0f) || !(scaledPoints[15] < layoutHeight))) {
                    outOfBounds = true;
                }
            }
            // outOfBoundsHandled latches, so saveState runs once when the item leaves the layout
            // rather than on every frame. Coming back in clears both flags.
            if (outOfBounds) {
                if (!outOfBoundsHandled) {
                    isOutOfBounds = true;
                    saveState();
                    outOfBoundsHandled = true;
                }
            } else {
                outOfBoundsHandled = false;
                isOutOfBounds = false;
            }
            // After concat, drawing uses local coordinates from 0,0. The frame is painted first,
            // the bitmap over it, and then the border lines.
            canvas.concat(this.matrix);

            if (!(this.frameDrawable == null || !showFrame || this.frameDrawable == null)) {

                this.frameDrawable.draw(canvas);
            }
            if (!(this.bitmapWrapper == null || this.bitmapWrapper.isEmpty())) {
                canvas.drawBitmap(this.bitmapWrapper.getBitmap(), 0f, 0f, this.bitmapPaint);
            }
            // Uncropped, the canvas scaling restores the divided width: 6 px at scale 2 is stroked
            // as 3 local units and shows as 6 px. Cropped, the matrix holds no scale, so
            // scaleFactor is applied directly.
            if (this.hasBorder) {
                if (isCropped) {
                    strokePaint.setStrokeWidth(scaleFactor * borderWidth * borderRatio);
                } else {
                    strokePaint.setStrokeWidth(borderWidth * borderRatio / scale);
                }
                canvas.drawLines(cornerPoints, this.strokePaint);
            }

            // The outline spans the full box from point 0,1 to point 8,9, grown by half the border
            // stroke so it sits just outside the white border.
            if (selected && !isCropped) {
                this.borderPaint.setStrokeWidth(strokeWidthPx / scale);
                RectF rectF = new RectF(originalPoints[0], originalPoints[1], originalPoints[8], originalPoints[9]);
                rectF.inset(-(borderWidth * borderRatio / scale / 2f), -(borderWidth * borderRatio / scale / 2f));
                canvas.drawRoundRect(rectF, cornerRadius / scale, cornerRadius / scale, borderPaint);
            }
            // Pairs with the save above, so the next item starts from an untransformed canvas.
            canvas.restore();
        }
    }

    /**
     * Tries the new scale on a copy of the last matrix, about the last mapped center, and measures
     * the longer of the scaled left and top edges. While that edge exceeds the larger layout side,
     * only shrinking is accepted. The return value says whether scale changed; the matrix itself
     * is rebuilt on the next draw. E.g. on a 1080 by 1920 layout, a factor that would make an edge
     * 2000 long is refused above 1 and applied below 1.
     */
    public boolean scaleBy(float scaleFactor) {
        Matrix matrix = new Matrix(this.matrix);
        matrix.postScale(scaleFactor, scaleFactor, mappedPoints[16], mappedPoints[17]);
        float[] scaledPoints = originalPoints.clone();
        matrix.mapPoints(scaledPoints, originalPoints);
        if (!(Math.max(distance(scaledPoints[0], scaledPoints[1], scaledPoints[12], scaledPoints[13]), distance(scaledPoints[0], scaledPoints[1], scaledPoints[4], scaledPoints[5])) <= Math.max(layoutHeight, layoutWidth))) {
            if (scaleFactor < 1.0f) {
                this.scale *= scaleFactor;
                return true;
            }
            return false;
        }
        this.scale *= scaleFactor;
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * The focus point is ignored, and a refused scale is dropped silently.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        scaleBy(scaleFactor);

    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {

    }

    /**
     * Center as mapped by the last draw; it goes stale if the transform changed since then.
     */
    @Override
    public PointF getCenter() {
        return new PointF(mappedPoints[16], mappedPoints[17]);
    }

    /**
     * Mapped top edge over unscaled top edge, so it equals the matrix scale and ignores rotation
     * and flip; e.g. it gives 2 at scale 2. This is float division, so a zero-width box gives a
     * non-finite value, not an exception.
     */
    @Override
    public float getScaleRatio() {
        return (GeometryUtils.distance(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]) / GeometryUtils.distance(originalPoints[0], originalPoints[1], originalPoints[4], originalPoints[5]));
    }

    /**
     * Axis-aligned box of the unscaled, unrotated size, centered on the last mapped center. E.g. a
     * 200 by 100 box centered at (500,400) gives (400,350,600,450) whatever the scale.
     */
    @Override
    public RectF getBounds() {
        float centerX = mappedPoints[16];
        float centerY = mappedPoints[17];
        float width = Math.abs(originalPoints[4] - originalPoints[0]);
        float height = Math.abs(originalPoints[9] - originalPoints[5]);
        return new RectF(centerX - (width / 2f), centerY - (height / 2f), centerX + (width / 2f), centerY + (height / 2f));
    }

    /**
     * Computes p, half the stroke width in local units (the same value as strokeOffset in
     * computeBounds). It then picks minInset by density: 120 gives -2, 160 gives -3, 240 gives -4,
     * 320 and 480 give -5, and any other value gives -4. Finally insetWidth is set to minInset
     * minus floor(p), truncated to an int. E.g. at 480 dpi with p 3.5, insetWidth is -5 - 3 = -8.
     * The isCropped parameter is used here, not the field.
     */
    public void updateInsets(int densityDpi, boolean isCropped) {
        float p;
        if (isCropped) {
            p = borderWidth * scaleFactor * borderRatio / 2;
        } else {
            p = borderWidth  * borderRatio / 2 / scale;
        }

        double floor = Math.floor(p);
        if (densityDpi != 120) {
            if (densityDpi != 160) {
                if (densityDpi != 240) {
                    if (densityDpi == 320 || densityDpi == 480) {
                        minInset = -5f;
                    } else {
                        minInset = -4f;
                    }
                } else {
                    minInset = -4f;
                }
            } else {
                minInset = -3f;
            }
        } else {
            minInset = -2f;
        }
        this.insetWidth = (int) (minInset - floor);
    }

    /**
     * Adds to the running angle with no wrapping, so values can pass 360.
     */
    public void addRotation(float degrees) {
        rotation += degrees;
    }

    /**
     * A recycled bitmap is ignored and the old one kept. Otherwise computeBounds runs, and the
     * offsets center the item on the positionRatio point of the layout. E.g. ratio 0.5 on a
     * 1080-wide layout with a 200-wide box gives offsetX 540 - 100 = 440. positionRatio must be
     * set before a valid bitmap arrives. When bounds is null, the old offsets stay.
     */
    public void setBitmap(Bitmap bitmap, int index, boolean resetSize) {
        if (bitmap.isRecycled()) {
            return;
        }
        this.bitmapWrapper.setBitmap(bitmap);
        this.bitmapIndex = index;
        this.bounds = computeBounds();
        if (resetSize) {
            float ratioX = positionRatio.scaleX;
            innerBounds.width();
            float ratioY = positionRatio.scaleY;
            innerBounds.height();
        }

        if (bounds != null) {
            offsetX = positionRatio.scaleX * layoutWidth - bounds.width() / 2.0f;
            offsetY = positionRatio.scaleY * layoutHeight - bounds.height() / 2.0f;
        }
    }


    /**
     * Rounds each edge with Math.round, so -7.5 becomes -7 and 7.5 becomes 8.
     */
    public final Rect toRect(RectF r) {
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public Bitmap getBitmap() {
        return this.bitmapWrapper.getBitmap();
    }

    /**
     * Returns null, leaving the stored geometry untouched, when the bitmap is not valid. Otherwise
     * the box is the bitmap size, and the stroke reaches outside it by strokeOffset, half the
     * current stroke width.
     */
    public final RectF computeBounds() {
        if(!BitmapUtils.isValid(this.bitmapWrapper.getBitmap()))
        {
            return null;
        }
        int bitmapWidth = this.bitmapWrapper.getWidth();
        int bitmapHeight = this.bitmapWrapper.getHeight();

        float strokeOffset = isCropped ? (scaleFactor * borderWidth * borderRatio) / 2f : ((borderWidth * borderRatio) / 2f / scale);

        RectF rect = new RectF(0.0f, 0.0f, bitmapWidth, bitmapHeight);
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;

        float[] lines = new float[16];
        lines[0] = left - strokeOffset;
        lines[1] = top;
        lines[2] = right + strokeOffset;
        lines[3] = top;
        lines[4] = left - strokeOffset;
        lines[5] = bottom;
        lines[6] = right + strokeOffset;
        lines[7] = bottom;
        lines[8] = left;
        lines[9] = top;
        lines[10] = left;
        lines[11] = bottom;
        lines[12] = right;
        lines[13] = top;
        lines[14] = right;
        lines[15] = bottom;
        this.cornerPoints = lines;

        // lines[12] minus lines[10] is right minus left, so the box matches the bitmap size
        // without the stroke.
        float maxWidth = lines[12] - lines[10];
        float maxHeight = lines[11] - lines[9];

        // Nine points run clockwise from the top-left corner, with edge midpoints between the
        // corners and the center last at 16 and 17. Other methods read these fixed indices.
        float[] boxPoints = new float[18];
        boxPoints[0] = 0.0f;
        boxPoints[1] = 0.0f;
        boxPoints[2] = maxWidth / 2.0f;
        boxPoints[3] = 0.0f;
        boxPoints[4] = maxWidth;
        boxPoints[5] = 0.0f;
        boxPoints[6] = maxWidth;
        boxPoints[7] = maxHeight / 2.0f;
        boxPoints[8] = maxWidth;
        boxPoints[9] = maxHeight;
        boxPoints[10] = maxWidth / 2.0f;
        boxPoints[11] = maxHeight;
        boxPoints[12] = 0.0f;
        boxPoints[13] = maxHeight;
        boxPoints[14] = 0.0f;
        boxPoints[15] = maxHeight / 2.0f;
        boxPoints[16] = maxWidth / 2.0f;
        boxPoints[17] = maxHeight / 2.0f;
        this.originalPoints = boxPoints;
        // mappedPoints starts as an unmapped copy; draw maps it right after this call.
        this.mappedPoints = boxPoints.clone();

        this.contentWidth = bitmapWidth;
        this.contentHeight = bitmapHeight;

        // Cropped with a border, both axes use insetWidth; without one, the horizontal inset is
        // minInset times scaleFactor and the vertical inset is half that. innerBounds adds the
        // full stroke width to the width only.
        if (isCropped) {
            RectF frameRect = new RectF(0f, 0f, contentWidth, contentHeight);
            if (hasBorder) {
                frameRect.inset(insetWidth, insetWidth);
            } else {
                frameRect.inset(minInset * scaleFactor, minInset * scaleFactor / 2f);
            }
            if (this.frameDrawable != null) {
                this.frameDrawable.setBounds(toRect(frameRect));
            }
            innerBounds = new RectF(0, 0, strokeOffset * 2f + contentWidth, contentHeight);
        } else {
            // Uncropped, the frame grows by the same inset on every side; e.g. a 200 by 100 bitmap
            // with inset -8 gives (-8,-8,208,108).
            rect.inset(hasBorder ? this.insetWidth : this.minInset, hasBorder ? this.insetWidth : this.minInset);
            if (this.frameDrawable != null) {
                this.frameDrawable.setBounds(toRect(rect));
            }
        }

        // A new rectangle, since rect has been inset for the frame.
        return new RectF(0f, 0f, maxWidth, maxHeight);
    }
}
