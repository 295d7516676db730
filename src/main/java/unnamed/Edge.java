package unnamed;

import android.graphics.PointF;

/**
 * One side of a grid cell's polygon, from start to end. slope is dy/dx, NaN for a vertical side;
 * horizontal and vertical flag sides that run along an axis.
 */
public class Edge {

    public PointF start;
    public PointF end;
    public float slope;
    public boolean horizontal;
    public boolean vertical;

    public Edge(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        slope = dx == 0.0f ? Float.NaN : dy / dx;
        horizontal = dy == 0.0f;
        vertical = dx == 0.0f;
    }

    public PointF getCenter() {
        return new PointF((start.x + end.x) / 2.0f, (start.y + end.y) / 2.0f);
    }

    /** Moves both ends by distance along the side's normal, towards the side target lies on. */
    public void adjust(float distance, PointF target) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0.0f) {
            return;
        }
        float nx = -dy / length;
        float ny = dx / length;
        if ((target.x - start.x) * nx + (target.y - start.y) * ny < 0.0f) {
            nx = -nx;
            ny = -ny;
        }
        start.offset(nx * distance, ny * distance);
        end.offset(nx * distance, ny * distance);
    }
}
