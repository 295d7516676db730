/*
 * Freehand drawing layer. startStroke opens a stroke and addPoint extends it; open strokes collect
 * in currentItems. commit moves a copy of them into historyGroups as one group, and discardChanges
 * drops them. undo and redo move the top stroke between currentItems and redoItems, and a new
 * stroke or a commit empties redoItems. draw and renderTo paint every committed group and then the
 * open strokes, each under its own matrix, inside a separate layer so eraser strokes clear only
 * doodle pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class DoodleItem extends BaseItem {

    /**
     * Colour for new strokes; clear resets it to red but leaves the width alone.
     */
    public int strokeColor = Color.RED;
    public float strokeWidth = 12f * 1.f;

    /**
     * commit and discardChanges reset this to false.
     */
    public boolean drawing = false;
    /** New strokes rub out instead of painting (the doodle screen's eraser). */
    public boolean eraserMode;
    /**
     * Set while the free-style filter panel is open: the doodle's live view is hidden and the
     * item is kept as it is.
     */
    public boolean frozen;

    /**
     * Strokes of the open session; the last one is the stroke addPoint extends and undo removes.
     */
    public List<BrushStroke> currentItems = new ArrayList<>();
    /**
     * Strokes taken off by undo, newest last, which is where redo takes them from.
     */
    public List<BrushStroke> redoItems = new ArrayList<>();
    /**
     * One list per commit, drawn oldest first; undo and redo never reach these.
     */
    public List<List<BrushStroke>> historyGroups = new ArrayList<>();

    public DoodleItem() {
        super();
    }

    @Override
    public void renderTo(Bitmap bitmap) {

        Trace2.d("DoodleItem/Save");

        Canvas canvas = new Canvas(bitmap);

        // The larger side of the bitmap over the larger layout side, e.g. a 2000x1500 bitmap over
        // a 1000x750 layout gives 2, so every layout coordinate is doubled.
        float factor = (float) Math.max(bitmap.getWidth(), bitmap.getHeight()) / (float) Math.max(layoutWidth, layoutHeight);

        canvas.save();
        // An opaque offscreen layer, emptied with CLEAR, so eraser strokes wipe only what this
        // doodle painted.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xFF, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (List<BrushStroke> items : historyGroups) {
            for (BrushStroke item : items) {
                // A copy, so the scale for this bitmap doesn't change the stroke's stored matrix.
                Matrix matrix = new Matrix(item.matrix);
                matrix.postScale(factor, factor, 0, 0);
                canvas.setMatrix(matrix);
                drawItem(canvas, item);
            }
        }

        for (BrushStroke item : currentItems) {
            Matrix matrix = new Matrix(item.matrix);
            matrix.postScale(factor, factor, 0, 0);
            canvas.setMatrix(matrix);
            drawItem(canvas, item);
        }

        // Pops the layer and composites the strokes onto the bitmap.
        canvas.restore();

    }

    /**
     * The path is drawn with round ends added by hand. Two or more points get a filled dot, half
     * the stroke width in radius, at the first point and at the midpoint of the last two. The
     * style then goes back to STROKE before the stroke, which is itself the Path, is drawn. A
     * single point gets the dot, and the path is then drawn with FILL still set. An empty stroke
     * draws nothing.
     */
    public final void drawItem(Canvas canvas, BrushStroke item) {
        ArrayList<PointF> points = item.points;
        Paint paint = item.paint;
        if (points.size() > 1) {

            PointF p = points.get(0);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(p.x, p.y, paint.getStrokeWidth() / 2, paint);

            p = points.get(points.size() - 1);
            PointF p2 = points.get(points.size() - 2);
            canvas.drawCircle((p.x + p2.x) / 2, (p.y + p2.y) / 2, paint.getStrokeWidth() / 2, paint);

            paint.setStyle(Paint.Style.STROKE);

        } else if (points.size() == 1) {

            PointF p = points.get(0);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(p.x, p.y, paint.getStrokeWidth() / 2, paint);

        } else {

            return;

        }

        canvas.drawPath(item, paint);
    }

    /**
     * Every stroke, committed or open, gets the same translate and then scale about the pivot, so
     * the doodle moves as one. Example: translate (10,0) then scale 2 about (0,0) takes a point at
     * (5,5) to (15,5) and then to (30,10).
     */
    public void transformItems(float transX, float transY, float scaleX, float scaleY, float pivotX, float pivotY) {

        for (List<BrushStroke> items : historyGroups) {
            for (BrushStroke item : items) {
                item.matrix.postTranslate(transX, transY);
                item.matrix.postScale(scaleX, scaleY, pivotX, pivotY);
            }
        }

        for (BrushStroke item : currentItems) {
            item.matrix.postTranslate(transX, transY);
            item.matrix.postScale(scaleX, scaleY, pivotX, pivotY);
        }

    }

    @Override
    public void draw(Canvas canvas) {

        // A layer of its own, so eraser strokes clear only the doodle.
        canvas.saveLayer(null, null);

        for (List<BrushStroke> items : historyGroups) {
            for (BrushStroke item : items) {
                // setMatrix replaces the canvas matrix, so each stroke is drawn under its own
                // matrix alone.
                canvas.setMatrix(item.matrix);
                drawItem(canvas, item);
            }
        }

        for (BrushStroke item : currentItems) {
            canvas.setMatrix(item.matrix);
            drawItem(canvas, item);
        }

        canvas.restore();

    }

    @Override
    public boolean isEditable(long motionType) {
        return true;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Hit tests never pick the doodle.
        return false;
    }

    /**
     * Does nothing when no stroke is open.
     */
    synchronized public void addPoint(PointF p) {
        BrushStroke path = getTopItem();
        if (path != null) {
            path.addPoint(p);
        }
    }

    /** Opens a stroke in the current colour and width, or an eraser stroke; what could be redone is dropped. */
    synchronized public void startStroke(Context context) {
        BrushStroke stroke = new BrushStroke(context);
        stroke.setWidth(strokeWidth);
        stroke.paint.setColor(strokeColor);
        stroke.eraser = eraserMode;
        if (eraserMode) {
            // CLEAR makes this stroke erase pixels inside the layer that draw and renderTo open.
            stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        currentItems.add(stroke);
        redoItems.clear();
    }

    public BrushStroke getTopItem() {
        BrushStroke item = null;
        if (currentItems.size() > 0) {
            item = currentItems.get(currentItems.size() - 1);
        }
        return item;
    }


    // corners of the item rectangle followed by its center
    public boolean updateCoords() {

        // Example: a 200x100 layout gives (0,0), (200,0), (200,100), (0,100), then the centre
        // (100,50). Always returns true.
        srcPoints[0] = 0;
        srcPoints[1] = 0;

        srcPoints[2] = srcPoints[0] + layoutWidth;
        srcPoints[3] = 0;

        srcPoints[4] = srcPoints[0] + layoutWidth;
        srcPoints[5] = srcPoints[1] + layoutHeight;

        srcPoints[6] = 0;
        srcPoints[7] = srcPoints[1] + layoutHeight;

        srcPoints[8] = srcPoints[0] + layoutWidth / 2;
        srcPoints[9] = srcPoints[1] + layoutHeight / 2;

        return true;
    }

    public int redo() {
        // A stroke moves back only when redoItems holds one. The result is how many can still be
        // redone, 0 when there was nothing to redo.
        if (redoItems != null && redoItems.size() >= 0 && redoItems.size() > 0) {
            BrushStroke item = redoItems.remove(redoItems.size() - 1);
            currentItems.add(item);
        }
        return redoItems.size();
    }

    public void commit() {
        drawing = false;
        // Copied because currentItems is cleared next, which would otherwise empty the stored
        // group.
        List<BrushStroke> items = new ArrayList<>(currentItems);
        historyGroups.add(items);
        currentItems.clear();
        redoItems.clear();
    }

    public int undo() {
        // Returns how many open strokes remain, so 0 means the last one was just undone, and -1
        // means there was nothing to undo.
        if (currentItems != null && currentItems.size() > 0) {

            BrushStroke item = currentItems.remove(currentItems.size() - 1);
            if (redoItems != null) {
                redoItems.add(item);
            }

            return currentItems.size();
        }

        return -1;
    }

    /** Drops the strokes of the open session (and what could be redone); committed ones stay. */
    public void discardChanges() {
        drawing = false;
        currentItems.clear();
        redoItems.clear();
    }

    @Override
    public void clear() {
        // Committed groups, stroke width and eraserMode are left as they are.
        if (currentItems != null) {
            currentItems.clear();
        }
        if (redoItems != null) {
            redoItems.clear();
        }
        strokeColor = Color.RED;
    }

    @Override
    public RectF getBounds() {
        // Bounds in layout coordinates, from the origin.
        return new RectF(0, 0, layoutWidth, layoutHeight);
    }
}
