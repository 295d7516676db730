/*
 * Displays a sticker image loaded from stickerUri and lets the user erase or restore parts of it
 * with brush strokes. reloadTexture decodes the image, runs it through cropFilter and gpuFilter
 * into bitmapCache, resizes the item with resetBounds, then builds pathBitmap, into which
 * drawStrokes composites the image and a stroke mask. draw and renderTo only paint pathBitmap,
 * through matrix with the flip applied around the image center, at the current alpha. After any
 * change to matrix, updateMatrixPoints must run, since containsPoint, getCenter and getBounds read
 * mappedPoints. startStroke opens a stroke that eraseAt then extends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class CustomStickerItem extends BaseItem2 {
    /**
     * Opacity from 0 to 1; draw and renderTo scale it to a paint alpha, so 0.5 gives 127.
     */
    public float alpha = 1.0f;
    public RectF rectBounds = new RectF();
    public RectF rectCropped = new RectF();
    public RectF rectBorder = new RectF();
    public RectF rectTemp = new RectF();
    public RectF rectTemp2 = new RectF();
    public RectF rectTemp3 = new RectF();
    public RectF rectTemp4 = new RectF();
    public RectF rectTemp5 = new RectF();
    public Matrix tempMatrix = new Matrix();
    public boolean adjusting = false;
    public List<BrushStroke> strokes = new ArrayList<>();
    public List<BrushStroke> redoStrokes = new ArrayList<>();
    public Matrix savedMatrix = new Matrix();  // backup of the matrix taken when adjusting starts

    /**
     * Holds the image with the strokes applied; it is what draw and renderTo paint, and canvas
     * draws into it.
     */
    public Bitmap pathBitmap;
    public Canvas canvas;
    public Paint bitmapPaint;
    public Paint layerPaint;
    /**
     * Size of the filtered bitmap, which is also the size of pathBitmap and of the local rectangle
     * in srcPoints.
     */
    public float bitmapWidth;
    public float bitmapHeight;

    public Bitmap iconBitmap1;
    public Bitmap iconBitmap2;


    public float strokeWidthBase;
    /**
     * Touch points are moved up by this many pixels (25 dp) before startStroke and eraseAt use
     * them.
     */
    public float touchOffsetY;

    /**
     * While set, eraseAt adds no points to the current stroke.
     */
    public boolean flipped;

    // True while the seek bar sets the sticker's outline width (15 to 60) instead of its opacity.
    public boolean outlineEditing;
    public float outlineWidth = 15.0f;

    /** Leaves outline editing; the seek bar goes back to opacity. */
    public void exitEditMode() {
        outlineEditing = false;
    }

    /** Outline editing lives in the sticker menu, so hiding the menu ends it. */
    public void setMenuVisible(boolean visible) {
        if (!visible) {
            exitEditMode();
        }
    }

    public CustomStickerItem() {
        new ArrayList<>();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // MULTIPLY makes the stroke layer act as a mask when drawStrokes restores it onto the
        // image: the result alpha is the image alpha times the layer alpha.
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.sb));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);

        // 37.5 pixels on screen; startStroke divides it by the current scale to get the width in
        // bitmap space.
        strokeWidthBase = 75f / 2;
        touchOffsetY = DensityUtils.dpToPx(context, 50f / 2);
        iconBitmap1 = BitmapUtils.decodeResource(context.getResources(), R.drawable.j3);
        iconBitmap2 = BitmapUtils.decodeResource(context.getResources(), R.drawable.of);
    }

    @Override
    public void saveState() {
        // restore origin
        if (adjustMatrix != null && !adjustMatrix.isIdentity()) {
            if (matrix != null) {
                // Post-concatenating the inverse takes the temporary adjustment back out of
                // matrix, so the saved matrix does not include it; adjustMatrix then returns to
                // identity.
                Matrix inverse = new Matrix();
                boolean result = adjustMatrix.invert(inverse);
                Logger2.log("CustomStickerItem", "mAdjustMatrix.invert result=" + result);
                matrix.postConcat(inverse);
                updateMatrixPoints();
                adjustMatrix.reset();
            }
        }
        super.saveState();
        if(stickerUri != null){
            bundle.putString("StickerPath", stickerUri.toString());
        }

        float[] values = new float[9];
        matrix.getValues(values);
        // Stored as text such as "[1.0, 0.0, ...]", holding all nine values in Matrix order.
        bundle.putString("matrix", Arrays.toString(values));

    }

    public Uri stickerUri;
    public BitmapHolder bitmapCache;

    public synchronized void eraseAt(PointF pt) {
        // Shifted up by touchOffsetY as in startStroke; this changes the caller's point in place.
        pt.offset(0, -touchOffsetY);
        lastTouchPoint = null;

        BrushStroke stroke = lastStroke();
        if (containsPoint(pt.x, pt.y)) {
            if (!flipped && stroke != null && stroke.points.size() > 0) {
                // Points are kept in bitmap space: the screen point is mapped back through the
                // inverse of matrix with the same flip draw uses, so the stroke stays on the image
                // when it moves or scales.
                Matrix savedMatrix = new Matrix(matrix);
                savedMatrix.preScale(
                        flipHorizontal ? -1 : 1,
                        flipVertical ? -1 : 1,
                        srcPoints[8],
                        srcPoints[9]
                );

                Matrix invertMatrix = new Matrix();
                savedMatrix.invert(invertMatrix);
                float[] points = new float[]{pt.x, pt.y};
                invertMatrix.mapPoints(points);
                stroke.addPoint(new PointF(points[0], points[1]));
            }
            drawStrokes();
        }
        // A stroke that still has no points is removed so empty strokes do not collect in the
        // list.
        if (stroke != null && stroke.points.size() == 0) {
            strokes.remove(stroke);
        }

    }

    public CropFilter cropFilter = new CropFilter();
    public GpuFilter gpuFilter = new GpuFilter();

    public void startStroke(float x, float y) {
        y -= touchOffsetY;

        BrushStroke stroke = new BrushStroke(context);
        stroke.moveTo(x, y);
        stroke.eraser = eraseMode;
        // Restore strokes paint opaque white with DST_ATOP. Erase strokes use color 0 with MULTIPLY.
        // Both go into the white layer built in drawStrokes.
        if (!stroke.eraser) {
            stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            stroke.paint.setColor(0xFFFFFFFF);
        } else {
            stroke.paint.setColor(0);
            stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        }

        // The width is in bitmap space, so it is divided by the item scale and the adjust scale to
        // keep about 37.5 pixels on screen; with scale 2 and an adjust scale of 1 it is 18.75.
        stroke.setWidth((float) (strokeWidthBase / (scale * FragmentSwitcher.getScale(adjustMatrix))));

        strokes.add(stroke);
    }

    public boolean eraseMode;

    public Paint borderPaint;

    /**
     * When set, drawStrokes draws the source bitmap from bitmapCache instead of the filtered one.
     */
    public boolean useSecondaryBitmap;

    public Bitmap applyFilters(Bitmap bitmap, boolean isCurBitmap, boolean needCrop) {
        // Cropping runs only on a fresh decode, because reloadTexture passes its reload flag as
        // needCrop.
        if (needCrop && cropFilter != null) {
            bitmap = cropFilter.apply(bitmap);
            Logger2.log("CustomStickerItem", "mCropFilter=" + bitmap);
        }

        // For the current bitmap the result becomes the cache's source, and the later steps work
        // on what the cache returns.
        if (isCurBitmap && BitmapUtils.isValid(bitmap)) {
            bitmapCache.setSourceBitmap(bitmap);
            bitmap = bitmapCache.getSourceBitmap();
        }

        if (gpuFilter != null) {
            if (BitmapUtils.isValid(bitmap) && bitmap.getConfig() == null) {
                bitmap = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.RGB_565 : bitmap.getConfig(), true);
            }
            bitmap = gpuFilter.apply(bitmap);
            Logger2.log("CustomStickerItem", "mGPUFilter=" + bitmap);
            // The GPU result is stored as the cache's bitmap, which drawStrokes and
            // ensurePathBitmap draw by default.
            bitmapCache.setBitmap(bitmap);
        }
        return bitmap;
    }

    public void reloadTexture(boolean isCurBitmap) {
        if (bitmapCache != null) {
            if (bitmapCache.getBitmap() != bitmapCache.getSourceBitmap()) {
                Logger2.log("CustomStickerItem", "mBitmap != null recycle");
                bitmapCache.getBitmap();
            }
        } else {
            bitmapCache = new BitmapHolder();
            bitmapCache.autoRecycle = true;
        }

        Bitmap bitmap = bitmapCache.getSourceBitmap();
        // Decoding happens when the caller asks for the current bitmap or when the cached source
        // is unusable; otherwise the cached source is filtered again.
        boolean reload = isCurBitmap || !BitmapUtils.isValid(bitmap);
        if (reload) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution.
            options.inSampleSize = 1;
            bitmap = BitmapLoader.decode(context, options, stickerUri);
        }

        if (BitmapUtils.isValid(bitmap)) {
            // On the first decode, the crop filter gets a rotation by the image's EXIF angle
            // around the layout center.
            if (reload && !cropFilter.isInitialized()) {
                int exifRotation = BitmapUtils.getRotation(context, stickerUri);
                Matrix matrix = new Matrix();
                matrix.postRotate(exifRotation, layoutWidth / 2f, layoutHeight / 2f);
                cropFilter.matrix = matrix;
            }
            Bitmap result = applyFilters(bitmap, isCurBitmap, reload);
            if (BitmapUtils.isValid(result)) {
                bitmapWidth = result.getWidth();
                bitmapHeight = result.getHeight();
                // The new bitmap size resizes srcPoints while keeping the sticker centered.
                resetBounds();
            }
            ensurePathBitmap();
            drawStrokes();
        } else {
            Logger2.log("CustomStickerItem", "reLoad Effect Texture Failed!");
        }
    }

    public final void drawStrokes() {
        Bitmap currentBitmap = useSecondaryBitmap ? bitmapCache.getSourceBitmap() : bitmapCache.getBitmap();
        if (BitmapUtils.isValid(pathBitmap) && canvas != null) {
            // pathBitmap is rebuilt from scratch each time: clear it, draw the image, then
            // multiply a white mask layer over it.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(currentBitmap, 0, 0, null);
            int layerCount = canvas.saveLayer(0, 0, bitmapWidth, bitmapHeight, layerPaint,
                    Canvas.ALL_SAVE_FLAG);
            // Inside the layer, white means keep; erase strokes (color 0, MULTIPLY) zero the
            // alpha, and restore strokes (white, DST_ATOP) paint opaque white wherever they cover.
            canvas.drawColor(Color.WHITE);
            Canvas canvas = this.canvas;
            for (BrushStroke stroke : strokes) {
                canvas.setMatrix(stroke.matrix);
                ArrayList<PointF> oneStroke = stroke.points;
                Paint paint = stroke.paint;
                // Filled circles of the stroke width round off the start point and the midpoint of
                // the last two points before the path itself is stroked.
                if (oneStroke.size() > 1) {
                    PointF pt = oneStroke.get(0);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pt.x, pt.y, paint.getStrokeWidth() / 2, paint);

                    pt = oneStroke.get(oneStroke.size() - 1);
                    PointF pt2 = oneStroke.get(oneStroke.size() - 2);
                    canvas.drawCircle((pt.x + pt2.x) / 2, (pt.y + pt2.y) / 2, paint.getStrokeWidth() / 2, paint);
                    paint.setStyle(Paint.Style.STROKE);
                } else if (oneStroke.size() == 1) {
                    PointF pt = oneStroke.get(0);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pt.x, pt.y, paint.getStrokeWidth() / 2, paint);
                } else {
                    continue;
                }

                canvas.drawPath(stroke, paint);
            }
            // Restoring the layer applies layerPaint's MULTIPLY, so erased regions become
            // transparent in pathBitmap.
            this.canvas.restoreToCount(layerCount);
        }
    }

    @Override
    public void release() {
        // Locked on the class because the check below reads the shared list of all custom
        // stickers.
        synchronized (CustomStickerItem.class) {
            if (bitmapCache != null) {
                bitmapCache.release();
            }
            boolean hasUsedBySelf = false;
            for (CustomStickerItem item : StickerManager2.getInstance().customStickers) {
                if (item != this && TextUtils.equals(stickerUri.toString(), item.stickerUri.toString())) {
                    hasUsedBySelf = true;
                    break;
                }
            }
            // The loader's entry for the URI is freed only when no other sticker uses the same
            // URI.
            if (!hasUsedBySelf) {
                BitmapLoader.release(stickerUri.toString());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        Matrix savedMatrix = new Matrix(matrix);
        // The flip is a scale of -1 about the bitmap center, srcPoints[8] and [9], applied before
        // matrix so the sticker stays in place.
        savedMatrix.preScale(
                flipHorizontal ? -1 : 1,
                flipVertical ? -1 : 1,
                srcPoints[8],
                srcPoints[9]
        );

        if (selected && adjusting) {
            // Outside preview, setMatrix replaces the canvas matrix instead of concatenating with
            // it.
            if (!EditorSession.isAdjustPreview()) {
                canvas.setMatrix(savedMatrix);
            } else {
                // use the matrix backed up when adjusting started
                savedMatrix.set(this.savedMatrix);
                savedMatrix.preScale(
                        flipHorizontal ? -1 : 1,
                        flipVertical ? -1 : 1,
                        srcPoints[8],
                        srcPoints[9]
                );
                canvas.concat(savedMatrix);
            }

        } else {
            canvas.concat(savedMatrix);
        }

        if (BitmapUtils.isValid(pathBitmap)) {
            bitmapPaint.setAlpha((int) (alpha * 255));
            canvas.drawBitmap(pathBitmap, 0, 0, bitmapPaint);
        }
        canvas.restore();
    }

    @Override
    public void drawBorder(Canvas canvas) {
        // No border is drawn while the item is unselected or during adjusting.
        if (!selected || adjusting) {
            return;
        }

        canvas.save();
        canvas.setMatrix(matrix);
        canvas.setDrawFilter(drawFilter);
        // Divided by scale so the border keeps a constant on-screen width. For example, 4 / 2
        // = 2.
        borderPaint.setStrokeWidth((float) (borderWidth / scale));
        // The rectangle is in bitmap space, from corner 0 to corner 2, and is drawn without the
        // flip because flipping about the center leaves it unchanged.
        canvas.drawRoundRect(new RectF(srcPoints[0], srcPoints[1], srcPoints[4], srcPoints[5]), (float) (cornerRadius / scale), (float) (cornerRadius / scale), borderPaint);
        canvas.restore();
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        matrix.postRotate(degrees, px, py);
        // mappedPoints must follow every matrix change, because hit tests and the center read them.
        updateMatrixPoints();
    }

    @Override
    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateMatrixPoints();
    }

    public PointF lastTouchPoint;

    @Override
    public void renderTo(Bitmap bitmap) {
        Trace2.record("CustomStickerItem/Save");
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Matrix savedMatrix = new Matrix(matrix);

        savedMatrix.preScale(
                flipHorizontal ? -1 : 1,
                flipVertical ? -1 : 1,
                srcPoints[8],
                srcPoints[9]
        );

        // The layout is scaled to cover the target and centered along the overflowing side. For a
        // 1000 by 1000 layout and a 2000 by 1000 target, scale is 2 and dy is -(2000 - 1000) / 2 =
        // -500, so 500 pixels fall outside at both top and bottom.
        float maxAspectRatio = (float) layoutWidth / (float) layoutHeight;
        float imageAspectRatio = (float) targetWidth / (float) targetHeight;

        float dx = 0;
        float dy = 0;
        if (imageAspectRatio > maxAspectRatio) {
            float scale = targetWidth / (float) layoutWidth;
            // Scaled about the origin, since dx and dy are still 0 here; the centering shift is
            // added afterwards.
            savedMatrix.postScale(scale, scale, dx, dy);
            dy = -(targetWidth / maxAspectRatio - targetHeight) / 2;
        } else {
            float scale = targetHeight / (float) layoutHeight;
            savedMatrix.postScale(scale, scale, dx, dy);
            dx = -(targetHeight * maxAspectRatio - targetWidth) / 2;
        }

        savedMatrix.postTranslate(dx, dy);
        canvas.concat(savedMatrix);
        canvas.setDrawFilter(drawFilter);

        if (BitmapUtils.isValid(pathBitmap)) {
            bitmapPaint.setAlpha((int) (alpha * 255));
            canvas.drawBitmap(pathBitmap, 0, 0, bitmapPaint);
        }
    }

    public final void ensurePathBitmap() {
        // Nothing is created until reloadTexture has set a size.
        if(bitmapWidth <= 0 || bitmapHeight <= 0){
            return;
        }
        try {
            // An existing pathBitmap is kept; ARGB_8888 gives the alpha channel that erasing
            // needs.
            if (!BitmapUtils.isValid(pathBitmap)) {
                pathBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(pathBitmap);
                canvas.drawBitmap(bitmapCache.getBitmap(), 0, 0, null);
            }
        } catch (OutOfMemoryError e) {
            Logger2.log("CustomStickerItem", "updatePathBitmap createBitmap OOM");
        }
    }

    public BrushStroke lastStroke() {
        return strokes.size() > 0 ? strokes.get(strokes.size() - 1) : null;
    }

    public final void updateMatrixPoints() {
        // Maps every point in srcPoints through matrix: the corners at indices 0 to 7 and the
        // center at 8 and 9.
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
        // The snapshot is taken only when adjusting starts, and draw uses it during adjust
        // preview.
        if (adjusting) {
            savedMatrix.set(matrix);
        }
    }

    public final void resetBounds() {
        // Old local width and height, read before the new bitmap size is written in.
        float sw = (srcPoints[2] - srcPoints[0]);
        float sh = (srcPoints[5] - srcPoints[1]);
        float dw = bitmapWidth;
        float dh = bitmapHeight;

        // Corners run clockwise from the top left: (0,0), (w,0), (w,h), (0,h), then the center.
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = srcPoints[0] + dw;
        srcPoints[3] = 0;
        srcPoints[4] = srcPoints[0] + dw;
        srcPoints[5] = srcPoints[1] + dh;
        srcPoints[6] = 0;
        srcPoints[7] = srcPoints[1] + dh;
        srcPoints[8] = (srcPoints[0] + srcPoints[4]) / 2f;
        srcPoints[9] = (srcPoints[1] + srcPoints[5]) / 2f;

        // Shifting by half the size change keeps the center in place. For an old size of 200 by
        // 100 and a new one of 100 by 100, preTranslate(50, 0) puts the new center, x 50, where
        // the old one was, x 100.
        if (sw != 0 && sh != 0) {
            matrix.preTranslate((sw - dw) / 2, (sh - dh) / 2);
        }
        updateMatrixPoints();
    }



    @Override
    public Matrix getAdjustMatrix() {
        return this.adjustMatrix;
    }


    @Override
    public PointF getCenter() {
        return new PointF(mappedPoints[8], mappedPoints[9]);
    }

    @Override
    public float getCenterX() {
        return mappedPoints[8];
    }

    @Override
    public float getCenterY() {
        return mappedPoints[9];
    }

    @Override
    public RectF getBounds() {
        float cx = getCenterX();
        float cy = getCenterY();
        // The width is the x span of the top edge and the height is the y span of the right edge,
        // both laid around the mapped center.
        float dx = Math.abs(mappedPoints[2] - mappedPoints[0]);
        float dy = Math.abs(mappedPoints[5] - mappedPoints[3]);

        return new RectF(cx - dx / 2, cy - dy / 2, cx + dx / 2, cy + dy / 2);
    }

    @Override
    public boolean containsPoint(float px, float py) {
        boolean ret = false;
        float[] dst = new float[8];
        System.arraycopy(mappedPoints, 0, dst, 0, 8);
        // Even-odd ray test over the four mapped edges 0-1, 1-2, 2-3 and 3-0, counting crossings
        // to the right of the point; a point on a corner or exactly on an edge counts as inside.
        // For the square (0,0) to (100,100) and the point (50,50), only the right edge crosses, at
        // x 100, so the result is true.
        for (int i = 0; i < 7; i += 2) {
            int j = i + 2;
            if (j > 6) {
                j = 0;
            }

            float ix = dst[i];
            float iy = dst[i + 1];
            float jx = dst[j];
            float jy = dst[j + 1];

            if ((ix == px && iy == py) || (jx == px && jy == py)) {
                return true;
            }
            // Horizontal edges never pass this test, so the division below never divides by zero.
            if ((iy < py && jy >= py) || ((iy >= py) && jy < py)) {
                float x = ix + (py - iy) * (jx - ix) / (jy - iy);
                if (x == px) {
                    return true;
                }
                if (x > px) {
                    ret = !ret;
                }
            }
        }
        return ret;
    }
}
