package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.fenneno.collagemaker.MyApp;

import java.util.Arrays;

/**
 * One layer of an edit (photo, grid, background, text, sticker, doodle...). The item keeps its
 * outline in srcPoints, in its own units: the four corners clockwise from the top-left, then the
 * center at 8 and 9. matrix places the item in the edit view; mappedPoints holds srcPoints mapped
 * through it and is what hit tests, handles and borders read, so every matrix change must remap.
 * bundle holds the state written by saveState and read back by restoreState.
 */
public abstract class BaseItem {
    public Context context = MyApp.getContext();
    public Bundle bundle = new Bundle();
    public Matrix matrix = new Matrix();
    // Placement of the blurred background drawn behind an image item.
    public Matrix bgTransform = new Matrix();
    // Temporary adjustment applied on top of matrix while the item is being adjusted; saveState
    // of the items that use it folds its inverse back into matrix.
    public Matrix adjustMatrix = new Matrix();
    public float[] srcPoints = new float[10];
    public float[] mappedPoints = new float[10];
    public double scale = 1.0;
    // Degrees, clockwise.
    public float rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean selected;
    public boolean changed;
    public boolean disabled;
    public boolean visible = true;
    public boolean showBorder = true;
    public boolean customFlag;
    public boolean marked;
    // Set once the gallery has dealt with this item as the one to replace, so it is not offered again.
    public boolean handled;
    // -1 is opaque white.
    public int bgColor = -1;
    // Size of the view the item is laid out in.
    public int layoutWidth;
    public int layoutHeight;
    public int viewWidth;
    public int viewHeight;
    public int originalWidth;
    public int originalHeight;
    // -1 until the item has loaded; 0 once it has.
    public int state = -1;
    public int itemType;

    public abstract void draw(Canvas canvas);

    public void drawBorder(Canvas canvas) {
    }

    /** Draws the item into a bitmap of the output size, for saving. */
    public void renderTo(Bitmap bitmap) {
    }

    /**
     * Writes the common keys. Subclasses call this first and then add their own; ImageItem's
     * restoreState reads these same keys back.
     */
    public void saveState() {
        float[] values = new float[9];
        bundle.putBoolean("IsChanged", changed);
        matrix.getValues(values);
        bundle.putString("Matrix", Arrays.toString(values));
        bundle.putDouble("Scale", scale);
        bundle.putFloat("Degree", rotation);
        bundle.putInt("BGColor", bgColor);
        bundle.putInt("LayoutWidth", layoutWidth);
        bundle.putInt("LayoutHeight", layoutHeight);
        bgTransform.getValues(values);
        bundle.putString("BackgroundMatrix", Arrays.toString(values));
        bundle.putBoolean("IsVFlip", flipVertical);
        bundle.putBoolean("IsHFlip", flipHorizontal);
        bundle.putBoolean("IsSelected", selected);
    }

    /** Reads back the keys written by saveState. Nothing happens before the first saveState. */
    public void restoreState() {
        String matrixValues = bundle.getString("Matrix");
        if (matrixValues == null) {
            return;
        }
        changed = bundle.getBoolean("IsChanged");
        matrix.setValues(DensityUtils.parseFloatArray(matrixValues));
        scale = bundle.getDouble("Scale", 1.0);
        rotation = bundle.getFloat("Degree", 0.0f);
        bgColor = bundle.getInt("BGColor", -1);
        layoutWidth = bundle.getInt("LayoutWidth");
        layoutHeight = bundle.getInt("LayoutHeight");
        String bgValues = bundle.getString("BackgroundMatrix");
        if (bgValues != null) {
            bgTransform.setValues(DensityUtils.parseFloatArray(bgValues));
        }
        flipVertical = bundle.getBoolean("IsVFlip", false);
        flipHorizontal = bundle.getBoolean("IsHFlip", false);
        selected = bundle.getBoolean("IsSelected", false);
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    /** Frees what the item holds; items with bitmaps free them in recycle. */
    public void release() {
        recycle();
    }

    public void recycle() {
    }

    /** Marks the item as needing to load again, as after release. */
    public void invalidate() {
        state = -1;
    }

    public void refresh() {
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    public void clear() {
    }

    public void setWidth(int width) {
        layoutWidth = width;
        originalWidth = width;
        viewWidth = width;
    }

    public void setHeight(int height) {
        layoutHeight = height;
        originalHeight = height;
        viewHeight = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether the item takes part in editing at the given time; disabled items do not. */
    public boolean isEditable(long time) {
        return !disabled;
    }

    public float getScale() {
        return (float) scale;
    }

    public float getRotation() {
        return rotation;
    }

    public Matrix getAdjustMatrix() {
        return adjustMatrix;
    }

    public float[] getMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public float getCenterX() {
        return mappedPoints[8];
    }

    public float getCenterY() {
        return mappedPoints[9];
    }

    public PointF getCenter() {
        return new PointF(getCenterX(), getCenterY());
    }

    /** Length of the mapped top edge. */
    public float getCurrentWidth() {
        return distance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3]);
    }

    /** Length of the mapped right edge. */
    public float getCurrentHeight() {
        return distance(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5]);
    }

    public float getScaledWidth() {
        return getCurrentWidth();
    }

    public float getScaledHeight() {
        return getCurrentHeight();
    }

    /**
     * Mapped top edge over source top edge, so the zoom the matrix applies. Example: 1000 mapped
     * to 500 gives 0.5.
     */
    public float getScaleRatio() {
        return getCurrentWidth() / distance(srcPoints[0], srcPoints[1], srcPoints[2], srcPoints[3]);
    }

    /** Axis-aligned box around the mapped corners. */
    public RectF getBounds() {
        float left = Math.min(Math.min(mappedPoints[0], mappedPoints[2]), Math.min(mappedPoints[4], mappedPoints[6]));
        float top = Math.min(Math.min(mappedPoints[1], mappedPoints[3]), Math.min(mappedPoints[5], mappedPoints[7]));
        float right = Math.max(Math.max(mappedPoints[0], mappedPoints[2]), Math.max(mappedPoints[4], mappedPoints[6]));
        float bottom = Math.max(Math.max(mappedPoints[1], mappedPoints[3]), Math.max(mappedPoints[5], mappedPoints[7]));
        return new RectF(left, top, right, bottom);
    }

    /**
     * True when other belongs to another layer than this item (photos lie under stickers, stickers
     * under texts): a tap lifts an item to the top only over items of its own layer.
     */
    public boolean onOtherLayer(BaseItem other) {
        return other != null && other.getClass() != getClass();
    }

    /**
     * Even-odd test of the point against the quad of mapped corners, so rotated and flipped items
     * hit where they are drawn.
     */
    public boolean containsPoint(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = 6; i < 8; j = i, i += 2) {
            float xi = mappedPoints[i];
            float yi = mappedPoints[i + 1];
            float xj = mappedPoints[j];
            float yj = mappedPoints[j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    public void postTranslate(float dx, float dy) {
        translate(dx, dy);
    }

    /** Zooms about (px, py); scale keeps the total factor. */
    public void scale(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
        matrix.mapPoints(mappedPoints, srcPoints);
        scale *= factor;
    }

    public void postScale(float factor, float px, float py) {
        scale(factor, px, py);
    }

    public void rotate(float degrees, float px, float py) {
        matrix.postRotate(degrees, px, py);
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    public void postRotate(float degrees, float px, float py) {
        rotate(degrees, px, py);
    }

    public void addRotation(float degrees) {
        rotation += degrees;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
