package unnamed;

import android.graphics.PointF;

/**
 * Vector helpers for the hit tests.
 */
public class VectorUtils {

    /** Sets out to a - b and returns it. */
    public static PointF subtract(PointF out, PointF a, PointF b) {
        out.set(a.x - b.x, a.y - b.y);
        return out;
    }
}
