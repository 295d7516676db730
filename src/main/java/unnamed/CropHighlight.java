package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop frame drawn over the crop screen's image. cropRect is kept in bitmap coordinates;
 * drawRect is the frame on screen (cropRect through the image matrix). Outside the frame the
 * image is dimmed; the frame has corner handles while it has the focus. Dragging inside moves
 * the frame, dragging near an edge grows it, keeping the aspect ratio when one is fixed.
 */
public class CropHighlight {
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int MOVE = 32;

    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_GROW = 2;

    /** Touches this close to an edge (in px) grab the edge. */
    public static final float HYSTERESIS = 40.0f;
    /** The frame never gets smaller than this on screen (in px). */
    public static final float MIN_SIZE = 50.0f;

    public final View view;
    public final Matrix matrix = new Matrix();
    public RectF imageRect;
    public RectF cropRect;
    public Rect drawRect = new Rect();
    public boolean focused;
    public boolean freeRatio;
    public boolean maintainAspectRatio;
    public boolean circle;
    public float initialAspectRatio;
    public int mode = MODE_NONE;

    public final Paint dimPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint handlePaint = new Paint();

    public CropHighlight(View view) {
        this.view = view;
        dimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
    }

    /**
     * matrix maps the bitmap to the screen, imageRect is the whole bitmap, cropRect the starting
     * frame in bitmap coordinates; with maintainAspectRatio the frame keeps cropRect's ratio.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix.set(matrix);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        this.maintainAspectRatio = maintainAspectRatio && !freeRatio;
        this.initialAspectRatio = cropRect.height() == 0 ? 1.0f : cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
        this.mode = MODE_NONE;
    }

    /** Recomputes the frame on screen from cropRect, for example after the image matrix changed. */
    public void refresh() {
        if (cropRect == null) {
            return;
        }
        drawRect = computeLayout();
        view.invalidate();
    }

    public void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    public Rect computeLayout() {
        RectF rect = new RectF(cropRect);
        matrix.mapRect(rect);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /** The frame in bitmap coordinates, rounded to whole pixels. */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public void draw(Canvas canvas) {
        if (cropRect == null) {
            return;
        }
        canvas.save();
        Path path = new Path();
        Rect viewRect = new Rect();
        view.getDrawingRect(viewRect);
        if (circle) {
            path.addCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2.0f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(viewRect, dimPaint);
        canvas.restore();
        canvas.drawPath(path, outlinePaint);
        if (focused) {
            float radius = 8.0f;
            canvas.drawCircle(drawRect.left, drawRect.top, radius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.top, radius, handlePaint);
            canvas.drawCircle(drawRect.left, drawRect.bottom, radius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.bottom, radius, handlePaint);
        }
    }

    /** Which part of the frame a touch at (x, y) on screen grabs: edges, MOVE inside, or GROW_NONE. */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        boolean verticalCheck = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontalCheck = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int retval = GROW_NONE;
        if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizontalCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontalCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /** A finger move of (dx, dy) screen pixels on the grabbed part. */
    public void handleMotion(int edge, float dx, float dy) {
        if (edge == GROW_NONE) {
            return;
        }
        // Screen pixels to bitmap pixels.
        float xDelta = dx * (cropRect.width() / Math.max(1, drawRect.width()));
        float yDelta = dy * (cropRect.height() / Math.max(1, drawRect.height()));
        if (edge == MOVE) {
            moveBy(xDelta, yDelta);
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            xDelta = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            yDelta = 0;
        }
        growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * xDelta, ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * yDelta);
    }

    /** Moves the frame, keeping it inside the image. */
    public void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        invalRect.union(drawRect);
        invalRect.inset(-10, -10);
        view.invalidate();
    }

    /** Grows (or shrinks) the frame about its centre, within the image and above the minimum size. */
    public void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }
        r.inset(-dx, -dy);
        float scale = matrix.mapRadius(1.0f);
        float minSize = MIN_SIZE / (scale == 0 ? 1.0f : scale);
        if (r.width() < minSize) {
            r.inset(-(minSize - r.width()) / 2F, 0F);
        }
        float heightCap = maintainAspectRatio ? minSize / initialAspectRatio : minSize;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        drawRect = computeLayout();
        view.invalidate();
    }
}
