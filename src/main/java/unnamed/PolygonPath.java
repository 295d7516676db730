package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of a grid cell in canvas pixels, built point by point. Each side is also kept as
 * an Edge with its own copies of its end points, so moving one side leaves its neighbours alone.
 */
public class PolygonPath extends Path {

    public float width;
    public float height;
    public List<PointF> points = new ArrayList<>();
    public List<Edge> edges = new ArrayList<>();
    // Set once a side is neither horizontal nor vertical.
    public boolean isIrregular;

    public PolygonPath(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void addPoint(PointF point) {
        if (points.isEmpty()) {
            moveTo(point.x, point.y);
        } else {
            lineTo(point.x, point.y);
            addEdge(points.get(points.size() - 1), point);
        }
        points.add(point);
    }

    private void addEdge(PointF start, PointF end) {
        Edge edge = new Edge(new PointF(start.x, start.y), new PointF(end.x, end.y));
        if (!edge.horizontal && !edge.vertical) {
            isIrregular = true;
        }
        edges.add(edge);
    }

    /** Closes the outline, adding the side from the last point back to the first once. */
    @Override
    public void close() {
        if (points.size() > 2 && edges.size() < points.size()) {
            addEdge(points.get(points.size() - 1), points.get(0));
        }
        super.close();
    }

    public RectF getBoundingBox() {
        RectF bounds = new RectF();
        computeBounds(bounds, true);
        return bounds;
    }

    public boolean isRectangle() {
        return points.size() == 4 && !isIrregular;
    }
}
