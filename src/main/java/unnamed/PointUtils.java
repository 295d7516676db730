package unnamed;

import android.graphics.PointF;

/**
 * Point helpers for the hit tests.
 */
public class PointUtils {

    /** Sets out to the vector from a to b and returns it. */
    public static PointF vectorBetween(PointF out, PointF a, PointF b) {
        out.set(b.x - a.x, b.y - a.y);
        return out;
    }
}
