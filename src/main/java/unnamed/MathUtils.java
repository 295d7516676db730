package unnamed;

/**
 * Small arithmetic helpers for the layout geometry.
 */
public class MathUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** (c - a * b) / d, the intercept form used by the line intersections. */
    public static float solve(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }
}
