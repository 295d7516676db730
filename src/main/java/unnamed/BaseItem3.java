package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;

/**
 * A photo on the free-style canvas. Its outline has nine points, clockwise from the top-left and
 * alternating corners and edge midpoints, with the center at 16 and 17: originalPoints in the
 * item's own units and mappedPoints on the canvas. The matrix is rebuilt on every draw from scale,
 * the flips, rotation and translateX/Y plus offsetX/Y, so moving, zooming and turning change
 * those fields rather than the matrix.
 */
public abstract class BaseItem3 extends BaseItem {
    public float[] originalPoints = new float[18];
    // Free-style items zoom with a float factor; this hides BaseItem's double scale.
    public float scale = 1.0f;
    public float displayScale = 1.0f;
    public float translateX;
    public float translateY;
    // Placement of the item's top-left on the canvas before the user moves it.
    public float offsetX;
    public float offsetY;
    public boolean isOutOfBounds;
    public boolean outOfBoundsHandled;
    public int itemIndex;
    public int layerIndex;
    public String itemTag;
    // Position at the last saveState.
    public int savedX;
    public int savedY;
    public Matrix tempMatrix = new Matrix();

    public BaseItem3() {
        mappedPoints = new float[18];
    }

    /** A new item with the same photo and placement. */
    public abstract BaseItem3 copy(Context context);

    public void onScale(float scaleFactor, float focusX, float focusY) {
        scale(scaleFactor, focusX, focusY);
    }

    public void onBitmapChanged(Bitmap bitmap) {
    }

    /** Brings bundle up to date, so getState returns the current state. */
    public void prepareState() {
        saveState();
    }

    public Bundle getState() {
        return new Bundle(bundle);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public float getCenterX() {
        return mappedPoints[16];
    }

    @Override
    public float getCenterY() {
        return mappedPoints[17];
    }

    @Override
    public PointF getCenter() {
        return new PointF(mappedPoints[16], mappedPoints[17]);
    }

    @Override
    public float getCurrentWidth() {
        return distance(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
    }

    @Override
    public float getCurrentHeight() {
        return distance(mappedPoints[4], mappedPoints[5], mappedPoints[8], mappedPoints[9]);
    }

    /** Even-odd test against the four corners, at 0, 4, 8 and 12. */
    @Override
    public boolean containsPoint(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = 12; i < 16; j = i, i += 4) {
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

    @Override
    public void translate(float dx, float dy) {
        translateX += dx;
        translateY += dy;
    }

    @Override
    public void scale(float factor, float px, float py) {
        scale *= factor;
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        rotation += degrees;
    }
}
