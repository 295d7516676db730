package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Random;

/**
 * Plane geometry for the item and touch code: distances, angles in degrees and the points beside
 * a segment.
 */
public class GeometryUtils {

    private static final Random RANDOM = new Random();

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** Angle in degrees of the line from b to a, -180 to 180, y growing downwards. */
    public static double angleBetween(PointF a, PointF b) {
        return Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
    }

    public static float getAngle(PointF a, PointF b) {
        return (float) angleBetween(a, b);
    }

    /** Angle in degrees of point seen from center. */
    public static float calculateAngle(PointF point, PointF center) {
        return (float) angleBetween(point, center);
    }

    /** Distance between the first two pointers of event. */
    public static float pinchDistance(MotionEvent event) {
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /** Angle in degrees of the line from the second pointer of event to the first. */
    public static float pinchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /** Distance from (px, py) to the line through (x1, y1) and (x2, y2). */
    public static double pointToLineDistance(float x1, float y1, float x2, float y2, float px, float py) {
        double length = Math.hypot(x2 - x1, y2 - y1);
        if (length == 0.0d) {
            return Math.hypot(px - x1, py - y1);
        }
        return Math.abs((x2 - x1) * (y1 - py) - (x1 - px) * (y2 - y1)) / length;
    }

    /**
     * The two points at distance from the midpoint of start-end, one on each side, along the
     * segment's normal.
     */
    public static PointF[] getOffsetPoints(PointF start, PointF end, float distance) {
        float midX = (start.x + end.x) / 2.0f;
        float midY = (start.y + end.y) / 2.0f;
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float length = (float) Math.hypot(dx, dy);
        float nx = length == 0.0f ? 0.0f : -dy / length * distance;
        float ny = length == 0.0f ? 0.0f : dx / length * distance;
        return new PointF[]{new PointF(midX + nx, midY + ny), new PointF(midX - nx, midY - ny)};
    }
}
