package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One hand-drawn stroke (doodle, or the eraser of a custom sticker): the touched points, the
 * paint it is drawn with and the matrix that places it. The path joins the points with quadratic
 * curves through their midpoints. eraser marks a stroke that rubs out instead of painting.
 */
public class BrushStroke extends Path {

    public ArrayList<PointF> points = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Matrix matrix = new Matrix();
    public boolean eraser;

    public BrushStroke(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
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
