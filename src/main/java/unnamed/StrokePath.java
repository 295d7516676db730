package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One doodle stroke: the touched points, the paint it is drawn with and the matrix that places
 * it on the canvas. path joins the points with quadratic curves through their midpoints.
 */
public class StrokePath extends Path {

    public ArrayList<PointF> points = new ArrayList<>();
    public Paint paint;
    public Matrix matrix = new Matrix();

    public StrokePath(Paint paint) {
        this.paint = new Paint(paint);
    }

    public void addPoint(PointF p) {
        if (points.isEmpty()) {
            moveTo(p.x, p.y);
        } else {
            PointF last = points.get(points.size() - 1);
            quadTo(last.x, last.y, (last.x + p.x) / 2.0f, (last.y + p.y) / 2.0f);
        }
        points.add(p);
    }
}
