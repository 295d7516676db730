/*
 * Builds a cutout from a picture and a same-size alpha mask. setOrgBitmap (or loadImage) makes the
 * layers; brush strokes, shapes and applyPath then write into maskBitmap through maskCanvas, and
 * each committed change is appended to savePaths. undo and redo move entries between savePaths and
 * redoPaths and rebuild the mask by clearing it and replaying the list in order. onDraw and
 * getCutoutBitmap draw the picture and then the mask with DST_IN, so only the mask's alpha
 * survives. drawMatrix maps bitmap to view coordinates and is rebuilt from currentScale and the
 * view size before every draw and touch; touches are mapped back through its inverse. Until
 * setOrgBitmap succeeds, maskCanvas is null and touches and applyPath do nothing.
 */
package com.fenneno.collagemaker.item.editorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AttachStatusListener;
import unnamed.BitmapUtils;
import unnamed.CropFilter;
import unnamed.DirtyEvent;
import unnamed.Logger2;
import unnamed.RefreshEvent;
import unnamed.ShapeModel;

/**
 * Editor view of the cutout screens. It shows orgBitmap and a mask of the same size (maskBitmap,
 * its alpha is the part kept). The mask is built by the mode: -1 shows the original and ignores
 * touches, 0 brushes by hand (eraserMode removes instead of adding), 1 places a shape that can be
 * dragged and pinched, 2 shows the finished cutout (on its background) and ignores touches, 3
 * takes the AI path given to applyPath. Every change is kept in savePaths so
 * it can be undone and redone; each change posts a RefreshEvent (bit 0 undo, bit 1 redo) and a
 * DirtyEvent(false). A background picture (bgBitmap placed by bgMatrix) can be shown under the
 * cutout.
 */
public class CutoutEditorView extends View {
    /** Told when a finger goes down on (true) or leaves (false) the editor. */
    public interface CutoutViewActionListener {
        /**
         * Empty default, so implementers may ignore the callback.
         */
        default void onCutoutTouch(boolean down) {
        }
    }

    /** One recorded change of the mask, in bitmap coordinates. */
    public static class SavedPath {
        /** A stroke of width strokeWidth; erase strokes remove from the mask. */
        public static final int STROKE = 0;
        /** A closed area that replaces the whole mask (AI result or shape). */
        public static final int FILL = 1;
        /**
         * STROKE or FILL; drawSavedPath treats any value other than FILL as a stroke.
         */
        public final int type;
        public final Path path;
        /**
         * Bitmap pixels: callers divide the on-screen brushWidth by currentScale before storing it
         * here.
         */
        public final float strokeWidth;
        /**
         * Read only for strokes; FILL entries ignore it.
         */
        public final boolean erase;

        public SavedPath(int type, Path path, float strokeWidth, boolean erase) {
            this.type = type;
            this.path = path;
            this.strokeWidth = strokeWidth;
            this.erase = erase;
        }
    }

    public Context context;
    public int viewWidth;
    public int viewHeight;
    public Bitmap orgBitmap;
    public Bitmap srcBitmap;
    /**
     * Drawn under the cutout only when there is no bgBitmap, so transparent parts show a pattern.
     */
    public Bitmap checkerBitmap;
    /**
     * (0, 0, bitmapWidth, bitmapHeight) in bitmap coordinates; onDraw maps it to the screen
     * rectangle of the picture.
     */
    public Rect bitmapRect = new Rect();
    public int bitmapWidth;
    public int bitmapHeight;
    public int originWidth;
    public int originHeight;
    public Bitmap paintBitmap;
    public Bitmap previewBitmap;
    /**
     * Only its alpha matters: kept areas are painted opaque white, erased areas are cleared to
     * transparent.
     */
    public Bitmap maskBitmap;
    public Canvas paintCanvas;
    public Canvas previewCanvas;
    public Canvas maskCanvas;
    /**
     * View pixels per bitmap pixel; setOrgBitmap and onSizeChanged reset it to baseScale.
     */
    public float currentScale = 1.0F;
    public float baseScale = 1.0F;
    /**
     * Blur radius in pixels for the mask edge; 0 or less gives a hard edge.
     */
    public int feather;
    public Uri bgUri;
    public Bitmap bgBitmap;
    public float bgScale;
    public float bgWidth;
    public float bgHeight;
    public RectF bgRect = new RectF();
    /**
     * Maps bgBitmap straight into view coordinates, independent of drawMatrix.
     */
    public Matrix bgMatrix = new Matrix();
    public ShapeModel shapeModel;
    /**
     * Set true by every notifyChanged and not cleared in this class.
     */
    public boolean changed;
    public boolean isFreeStyleModel;
    public boolean eraserMode;
    public boolean showOriginal;
    public int cutoutMode = -1;
    /**
     * 0..255, applied to the picture in both the preview and the exported cutout.
     */
    public int stickerAlpha = 255;
    /**
     * In view pixels; divided by currentScale when drawn so the stroke looks the same width at any
     * zoom.
     */
    public float brushWidth = 40.0F;
    public int blendEraserLayoutHeight;
    public Matrix imageOrgMatrix = new Matrix();
    /**
     * Maps shapeModel.path, defined in a ShapeModel.BOX box, into bitmap coordinates; drags and
     * pinches edit it with post operations.
     */
    public Matrix shapeMatrix = new Matrix();
    /**
     * Replay order matters: a FILL entry clears the mask, so entries before the last FILL have no
     * visible effect.
     */
    public ArrayList<SavedPath> savePaths = new ArrayList<>();
    /**
     * Used as a stack; any new change clears it.
     */
    public ArrayList<SavedPath> redoPaths = new ArrayList<>();
    public CutoutViewActionListener actionListener;
    public AttachStatusListener attachStatusListener;

    /**
     * drawMatrix maps bitmap to view coordinates; inverseMatrix maps touches back into bitmap
     * coordinates.
     */
    private final Matrix drawMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /**
     * onDraw changes its alpha for one draw and resets it to 255.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Alpha 90 of 255, roughly 35% opacity.
     */
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * DST_IN keeps what is already drawn only where the source has alpha, so drawing the mask cuts
     * the picture.
     */
    private final Paint maskInPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared by live strokes and replay; each use resets the xfermode to null so erase mode
     * doesn't leak into the next draw.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke being drawn by the current gesture in bitmap coordinates; null outside a brush
     * gesture.
     */
    private Path currentPath;
    /**
     * Last touch point in bitmap coordinates, used for the next segment and for drag deltas.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger spacing at the last pinch step; 0 means no pinch is active.
     */
    private float pinchDistance;
    /**
     * Lets a tap in shape mode end without recording another undo step.
     */
    private boolean shapeMoved;

    public CutoutEditorView(Context context) {
        this(context, null);
    }

    public CutoutEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dimPaint.setAlpha(90);
        // Set once here; drawMask copies this paint when it needs a blur, so the shared paint
        // stays unfiltered.
        maskInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        shapeLinePaint.setStyle(Paint.Style.STROKE);
        shapeLinePaint.setStrokeWidth(3.0F);
        shapeLinePaint.setColor(Color.WHITE);
        // The black shadow keeps the white outline visible on both light and dark pictures.
        shapeLinePaint.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setIsFreeStyleModel(boolean freeStyle) {
        this.isFreeStyleModel = freeStyle;
    }

    public void setCutoutViewActionListener(CutoutViewActionListener listener) {
        this.actionListener = listener;
    }

    public void setAttachStatusChangedListener(AttachStatusListener listener) {
        this.attachStatusListener = listener;
    }

    public void setImageOrgMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix don't reach this view.
        imageOrgMatrix.set(matrix);
        if (srcBitmap == null) {
            srcBitmap = orgBitmap;
        }
    }

    public void setBlendEraserLayoutHeight(int height) {
        this.blendEraserLayoutHeight = height;
    }

    public void setBrushWidth(float width) {
        this.brushWidth = width;
    }

    public void setEraserMode(boolean eraser) {
        this.eraserMode = eraser;
    }

    public void setStickerAlpha(int alpha) {
        this.stickerAlpha = alpha;
        postInvalidate();
    }

    public void showOriginal(boolean show) {
        this.showOriginal = show;
        postInvalidate();
    }

    public Bitmap getOrgBitmap() {
        return orgBitmap;
    }

    public int getCutoutMode() {
        return cutoutMode;
    }

    public ArrayList<SavedPath> getSavePath() {
        return savePaths;
    }

    public boolean switchMode(int mode) {
        return setCutoutMode(mode);
    }

    /**
     * Returns false when no picture is loaded; the mode is still stored. Leaving shape mode drops
     * the shape outline.
     */
    public boolean setCutoutMode(int mode) {
        this.cutoutMode = mode;
        if (mode != 1) {
            shapeModel = null;
        }
        postInvalidate();
        // The mode is stored and redrawn before the check, so the result only reports whether a
        // picture exists.
        return BitmapUtils.isValid(orgBitmap);
    }

    /**
     * Decodes uri for the view size, applies the sticker's crop when given and builds the layers.
     * Returns false when the picture can't be decoded.
     */
    public boolean loadImage(Uri uri, CropFilter stickerData) {
        notifyAttachStatus(true);
        // Sizes given through setViewWidth and setViewHeight take priority over the measured size,
        // which is 0 before layout.
        int width = viewWidth > 0 ? viewWidth : getWidth();
        int height = viewHeight > 0 ? viewHeight : getHeight();
        Bitmap bitmap = BitmapUtils.decodeBitmap(context, width, height, uri, Bitmap.Config.ARGB_8888, true);
        if (stickerData != null && BitmapUtils.isValid(bitmap)) {
            Bitmap cropped = stickerData.apply(bitmap);
            // The identity check keeps the bitmap from being recycled when apply hands back the
            // same instance.
            if (cropped != null && cropped != bitmap) {
                bitmap.recycle();
                bitmap = cropped;
            }
        }
        boolean loaded = setOrgBitmap(bitmap);
        // Sent on both paths, success or failure, so a listener that showed progress is always
        // told the load ended.
        notifyAttachStatus(false);
        return loaded;
    }

    /** The listener is told on the main thread, since loading may run on a worker thread. */
    private void notifyAttachStatus(final boolean attaching) {
        // Captured in a local so the posted runnable uses the listener present at call time, even
        // if the field changes later.
        final AttachStatusListener listener = attachStatusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAttachStatusChanged(attaching);
                }
            });
        }
    }

    /** Takes bitmap as the picture to cut out and creates the working layers of its size. */
    public boolean setOrgBitmap(Bitmap bitmap) {
        if (!BitmapUtils.isValid(bitmap)) {
            return false;
        }
        try {
            // The bitmap is reused only when it is already mutable ARGB_8888; otherwise a mutable
            // ARGB_8888 copy is made.
            Bitmap org = bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888
                    ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int w = org.getWidth();
            int h = org.getHeight();
            Bitmap checker = BitmapUtils.decodeSampledResource(context, R.drawable.cb, w, h);
            // All layers are allocated before any field is assigned, so an OutOfMemoryError leaves
            // the previously loaded picture in place.
            Bitmap paint = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Bitmap preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            orgBitmap = org;
            srcBitmap = orgBitmap;
            bitmapWidth = originWidth = w;
            bitmapHeight = originHeight = h;
            bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
            checkerBitmap = checker;
            paintBitmap = paint;
            previewBitmap = preview;
            maskBitmap = mask;
        } catch (OutOfMemoryError e) {
            System.gc();
            Logger2.log("CutoutEditorView", "OOM occurred when setOrgBitmap, return");
            return false;
        }
        // Canvases are created only after every allocation succeeded.
        paintCanvas = new Canvas(paintBitmap);
        paintCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        previewCanvas = new Canvas(previewBitmap);
        previewCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        maskCanvas = new Canvas(maskBitmap);
        int width = viewWidth > 0 ? viewWidth : getWidth();
        int height = viewHeight > 0 ? viewHeight : getHeight();
        // Fit scale, e.g. a 1080x1920 view and a 2000x1500 picture give min(0.54, 1.28) = 0.54, so
        // the whole picture fits.
        currentScale = baseScale = Math.min(width * 1.0F / bitmapWidth, height * 1.0F / bitmapHeight);
        // The old history is in the previous picture's coordinates and can't be replayed on this
        // mask.
        savePaths.clear();
        redoPaths.clear();
        postInvalidate();
        return true;
    }

    /** Replaces the mask with the closed path (bitmap coordinates), as one undoable step. */
    public void applyPath(Path path) {
        if (maskCanvas == null || path == null) {
            return;
        }
        // Copies the path so later changes by the caller don't alter the recorded step;
        // addSavedPath also clears redo.
        addSavedPath(new SavedPath(SavedPath.FILL, new Path(path), 0.0F, false));
    }

    public void drawCutoutPath(Path path) {
        applyPath(path);
    }

    public void setShapeIndex(int index) {
        java.util.List<ShapeModel> shapes = ShapeModel.createAll();
        // An out-of-range index gives null, which removes the shape.
        setShapeModel(index >= 0 && index < shapes.size() ? shapes.get(index) : null);
    }

    /**
     * Places the shape centred on the picture at 70% of its shorter side, and cuts it out at once;
     * null removes the shape outline.
     */
    public void setShapeModel(ShapeModel model) {
        this.shapeModel = model;
        shapeMatrix.reset();
        if (model != null && BitmapUtils.isValid(orgBitmap)) {
            // Example: for a 1000x800 picture the shape's side becomes 800 * 0.7 = 560 px, and the
            // translation (1000 - 560) / 2 = 220, (800 - 560) / 2 = 120 centres it.
            float scale = Math.min(bitmapWidth, bitmapHeight) * 0.7F / ShapeModel.BOX;
            shapeMatrix.postScale(scale, scale);
            shapeMatrix.postTranslate((bitmapWidth - ShapeModel.BOX * scale) / 2.0F,
                    (bitmapHeight - ShapeModel.BOX * scale) / 2.0F);
            // Each placement is a FILL step, so it replaces the whole mask and can be undone.
            applyShape();
        }
        postInvalidate();
    }

    private void applyShape() {
        // Works on a copy so the model's own path stays in box units.
        Path path = new Path(shapeModel.path);
        path.transform(shapeMatrix);
        applyPath(path);
    }

    public void undo() {
        if (savePaths.isEmpty()) {
            return;
        }
        // Strokes can't be un-painted, so the mask is rebuilt from the remaining history.
        redoPaths.add(savePaths.remove(savePaths.size() - 1));
        redrawMask();
        notifyChanged();
    }

    public void redo() {
        if (redoPaths.isEmpty()) {
            return;
        }
        // Redo takes the most recently undone entry, undoing in reverse order.
        savePaths.add(redoPaths.remove(redoPaths.size() - 1));
        redrawMask();
        notifyChanged();
    }

    /** Drops the background picture and restores full opacity. */
    public void clear() {
        bgUri = null;
        // Only the reference is dropped; the background bitmap is not recycled here.
        bgBitmap = null;
        bgMatrix.reset();
        bgRect.setEmpty();
        stickerAlpha = 255;
        postInvalidate();
    }

    /** Frees the layers and the history; the view shows nothing until a new picture is set. */
    public void release() {
        savePaths.clear();
        redoPaths.clear();
        shapeModel = null;
        cutoutMode = -1;
        currentPath = null;
        recycle(paintBitmap);
        recycle(previewBitmap);
        recycle(maskBitmap);
        recycle(checkerBitmap);
        paintBitmap = previewBitmap = maskBitmap = checkerBitmap = null;
        paintCanvas = previewCanvas = maskCanvas = null;
        orgBitmap = null;
        srcBitmap = null;
        // Also resets the background and the sticker alpha.
        clear();
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The picture cut by the mask (feathered by feather pixels, at stickerAlpha), or null without
     * a picture. With crop the result is cut to the kept area's bounds; an empty mask then gives
     * null.
     */
    public Bitmap getCutoutBitmap(boolean crop) {
        if (!BitmapUtils.isValid(orgBitmap) || !BitmapUtils.isValid(maskBitmap)) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A copy, so the shared bitmapPaint keeps full opacity.
        Paint paint = new Paint(bitmapPaint);
        paint.setAlpha(stickerAlpha);
        canvas.drawBitmap(orgBitmap, 0.0F, 0.0F, paint);
        // With a null matrix the mask is drawn at the origin, matching this bitmap-sized result.
        drawMask(canvas, null);
        if (!crop) {
            return result;
        }
        // Crop bounds come from the unfeathered mask, so blur that spreads past the kept area is
        // cut off.
        Rect bounds = getMaskBounds();
        if (bounds == null) {
            result.recycle();
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(result, bounds.left, bounds.top, bounds.width(), bounds.height());
        // The identity check avoids recycling the bitmap about to be returned.
        if (cropped != result) {
            result.recycle();
        }
        return cropped;
    }

    /** Bounds of the kept area of the mask in bitmap pixels, or null when nothing is kept. */
    public Rect getMaskBounds() {
        if (!BitmapUtils.isValid(maskBitmap)) {
            return null;
        }
        int width = maskBitmap.getWidth();
        int height = maskBitmap.getHeight();
        int[] row = new int[width];
        // Start outside the picture so the first kept pixel sets every bound; right stays -1 when
        // none is found.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            maskBitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // The unsigned shift reads the top byte as alpha 0..255 whatever the sign of the
                // packed int.
                if ((row[x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    // Rows are visited in ascending order, so the last row with a kept pixel is
                    // the lowest.
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        // Right and bottom are exclusive: one kept pixel at (5, 3) gives Rect(5, 3, 6, 4).
        return new Rect(left, top, right + 1, bottom + 1);
    }

    /**
     * A null matrix draws at the origin in bitmap coordinates; otherwise matrix places the mask,
     * as onDraw does with drawMatrix.
     */
    private void drawMask(Canvas canvas, Matrix matrix) {
        if (feather > 0) {
            // The blur is applied to an alpha-only copy so the mask itself keeps hard edges and
            // can still be edited.
            Bitmap alpha = maskBitmap.extractAlpha();
            Paint paint = new Paint(maskInPaint);
            paint.setMaskFilter(new BlurMaskFilter(feather, BlurMaskFilter.Blur.NORMAL));
            if (matrix != null) {
                canvas.drawBitmap(alpha, matrix, paint);
            } else {
                canvas.drawBitmap(alpha, 0.0F, 0.0F, paint);
            }
            alpha.recycle();
        } else if (matrix != null) {
            canvas.drawBitmap(maskBitmap, matrix, maskInPaint);
        } else {
            canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskInPaint);
        }
    }

    private void addSavedPath(SavedPath savedPath) {
        savePaths.add(savedPath);
        redoPaths.clear();
        // Only the new entry is drawn, since the mask already holds all earlier entries.
        drawSavedPath(savedPath);
        notifyChanged();
    }

    private void redrawMask() {
        if (maskCanvas == null) {
            return;
        }
        // Clearing first matters: replay adds on top of whatever the mask holds.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (SavedPath savedPath : savePaths) {
            drawSavedPath(savedPath);
        }
    }

    private void drawSavedPath(SavedPath savedPath) {
        if (maskCanvas == null) {
            return;
        }
        if (savedPath.type == SavedPath.FILL) {
            // FILL replaces rather than adds, so clearing discards all earlier strokes and fills.
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawPath(savedPath.path, fillPaint);
        } else {
            strokePaint.setStrokeWidth(savedPath.strokeWidth);
            // CLEAR removes mask alpha under the stroke; a null xfermode paints opaque white.
            strokePaint.setXfermode(savedPath.erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            maskCanvas.drawPath(savedPath.path, strokePaint);
            strokePaint.setXfermode(null);
        }
    }

    private void notifyChanged() {
        changed = true;
        // Bit 0 means undo is possible, bit 1 means redo is possible, e.g. after one undo of two
        // steps both are set and the state is 3.
        int state = (savePaths.isEmpty() ? 0 : 1) | (redoPaths.isEmpty() ? 0 : 2);
        EventBus.getDefault().post(new RefreshEvent(state));
        EventBus.getDefault().post(new DirtyEvent(false));
        postInvalidate();
    }

    private void updateDrawMatrix() {
        // The measured size is preferred here, unlike loadImage, which prefers the given size.
        int width = getWidth() > 0 ? getWidth() : viewWidth;
        int height = getHeight() > 0 ? getHeight() : viewHeight;
        drawMatrix.reset();
        drawMatrix.postScale(currentScale, currentScale);
        // Centres the scaled picture, e.g. a 1080-wide view and a 2000-wide picture at 0.54 give
        // (1080 - 1080) / 2 = 0 horizontally.
        drawMatrix.postTranslate((width - bitmapWidth * currentScale) / 2.0F,
                (height - bitmapHeight * currentScale) / 2.0F);
        // Kept in step with drawMatrix for mapping touches back.
        drawMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (BitmapUtils.isValid(orgBitmap) && w > 0 && h > 0) {
            // A resize refits the picture and drops any other scale in currentScale.
            currentScale = baseScale = Math.min(w * 1.0F / bitmapWidth, h * 1.0F / bitmapHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (BitmapUtils.isValid(bgBitmap)) {
            // Drawn first and in view coordinates, so it sits under everything else.
            canvas.drawBitmap(bgBitmap, bgMatrix, bitmapPaint);
        }
        if (!BitmapUtils.isValid(orgBitmap)) {
            return;
        }
        updateDrawMatrix();
        // Shows the plain picture when original view is asked for, no mode is active or there is
        // no mask.
        if (showOriginal || cutoutMode == -1 || !BitmapUtils.isValid(maskBitmap)) {
            canvas.drawBitmap(orgBitmap, drawMatrix, bitmapPaint);
            return;
        }
        if (!BitmapUtils.isValid(bgBitmap)) {
            if (BitmapUtils.isValid(checkerBitmap)) {
                canvas.save();
                canvas.concat(drawMatrix);
                // The checker is stretched to the picture's rectangle through the concatenated
                // drawMatrix.
                canvas.drawBitmap(checkerBitmap, null, bitmapRect, bitmapPaint);
                canvas.restore();
            }
            // The whole picture is shown faintly so the parts still to keep can be seen.
            canvas.drawBitmap(orgBitmap, drawMatrix, dimPaint);
        }
        RectF bounds = new RectF(bitmapRect);
        drawMatrix.mapRect(bounds);
        // The layer limits DST_IN to the picture and mask; without it the mask would also cut the
        // background and dimmed picture underneath.
        int layer = canvas.saveLayer(bounds, null);
        bitmapPaint.setAlpha(stickerAlpha);
        canvas.drawBitmap(orgBitmap, drawMatrix, bitmapPaint);
        bitmapPaint.setAlpha(255);
        drawMask(canvas, drawMatrix);
        canvas.restoreToCount(layer);
        // The outline is drawn after the layer is restored so the mask does not cut it.
        if (cutoutMode == 1 && shapeModel != null) {
            Path outline = new Path(shapeModel.path);
            outline.transform(shapeMatrix);
            outline.transform(drawMatrix);
            canvas.drawPath(outline, shapeLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mode -1 and 2 only display, mode 3 gets its mask from applyPath, and without a mask
        // canvas there is nothing to draw into.
        if (cutoutMode == -1 || cutoutMode == 2 || cutoutMode == 3 || !BitmapUtils.isValid(orgBitmap) || maskCanvas == null) {
            return false;
        }
        // Rebuilt before mapping so touches use the current scale and view size.
        updateDrawMatrix();
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (actionListener != null) {
                    actionListener.onCutoutTouch(true);
                }
                lastX = point[0];
                lastY = point[1];
                shapeMoved = false;
                if (cutoutMode == 0) {
                    currentPath = new Path();
                    currentPath.moveTo(lastX, lastY);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch starts only when a second finger joins; a third finger does not reset
                // it.
                if (event.getPointerCount() == 2) {
                    pinchDistance = spacing(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (cutoutMode == 0 && currentPath != null && event.getPointerCount() == 1) {
                    // The stored path is smoothed with quadratic curves through midpoints, while
                    // the live preview draws straight segments.
                    float midX = (lastX + point[0]) / 2.0F;
                    float midY = (lastY + point[1]) / 2.0F;
                    currentPath.quadTo(lastX, lastY, midX, midY);
                    // Example: brushWidth 40 at scale 0.5 gives 80 bitmap pixels, which again
                    // appears 40 pixels wide on screen.
                    strokePaint.setStrokeWidth(brushWidth / currentScale);
                    strokePaint.setXfermode(eraserMode ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                    Path segment = new Path();
                    segment.moveTo(lastX, lastY);
                    segment.lineTo(point[0], point[1]);
                    maskCanvas.drawPath(segment, strokePaint);
                    strokePaint.setXfermode(null);
                } else if (cutoutMode == 1 && shapeModel != null) {
                    if (event.getPointerCount() == 2 && pinchDistance > 0.0F) {
                        float distance = spacing(event);
                        // Incremental ratio, e.g. fingers moving from 200 to 220 apart scale the
                        // shape by 1.1, then 220 becomes the new reference.
                        float factor = distance / pinchDistance;
                        pinchDistance = distance;
                        RectF shapeBounds = new RectF();
                        Path outline = new Path(shapeModel.path);
                        outline.transform(shapeMatrix);
                        outline.computeBounds(shapeBounds, false);
                        // Scales around the shape's current centre so a pinch doesn't shift it.
                        shapeMatrix.postScale(factor, factor, shapeBounds.centerX(), shapeBounds.centerY());
                    } else if (event.getPointerCount() == 1) {
                        // Drag delta is in bitmap coordinates, matching shapeMatrix.
                        shapeMatrix.postTranslate(point[0] - lastX, point[1] - lastY);
                    }
                    shapeMoved = true;
                }
                lastX = point[0];
                lastY = point[1];
                postInvalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // A lifted second finger ends the pinch, and in brush mode ends the stroke; later
                // moves draw nothing until the next first-finger down.
                pinchDistance = 0.0F;
                if (cutoutMode == 0 && currentPath != null) {
                    currentPath.lineTo(lastX, lastY);
                    savePaths.add(new SavedPath(SavedPath.STROKE, currentPath, brushWidth / currentScale, eraserMode));
                    redoPaths.clear();
                    // The full rebuild replaces the straight live segments with the smoothed
                    // recorded path.
                    redrawMask();
                    notifyChanged();
                }
                currentPath = null;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (actionListener != null) {
                    actionListener.onCutoutTouch(false);
                }
                if (cutoutMode == 0 && currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                    savePaths.add(new SavedPath(SavedPath.STROKE, currentPath, brushWidth / currentScale, eraserMode));
                    redoPaths.clear();
                    redrawMask();
                    notifyChanged();
                } else if (cutoutMode == 1 && shapeModel != null && shapeMoved) {
                    // Commits the moved shape as one FILL step only if it was dragged or pinched.
                    applyShape();
                }
                currentPath = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Distance between the first two pointers, in view pixels; only the ratio of two values is
     * used.
     */
    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
