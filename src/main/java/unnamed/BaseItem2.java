package unnamed;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;

/**
 * An item placed over the photos (text, sticker, custom sticker). srcPoints is its box grown by
 * padding and borderWidth; while selected it draws a frame of borderWidth screen pixels with
 * corners of cornerRadius, which the subclasses divide by scale when drawing under the matrix.
 */
public abstract class BaseItem2 extends BaseItem {
    public int borderWidth = DensityUtils.dpToPx(context, 2.0f);
    public int cornerRadius = DensityUtils.dpToPx(context, 4.0f);
    public int padding;
    // Space between the content and the frame, in screen pixels until a sticker converts it.
    public int boundPadding = DensityUtils.dpToPx(context, 5.0f);
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean handlesHidden;

    /**
     * True when p lies on the inner side of the edge from a to b, or on it, for corners going
     * clockwise on screen. Example: edge (0,0) to (10,0) and point (5,5) gives 50, inside.
     */
    public final boolean isInsideEdge(PointF a, PointF b, PointF p) {
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x) >= 0.0f;
    }

    /**
     * True when the mapped box has an edge shorter than one pixel; the edge tests cannot tell
     * inside from outside then, so such an item counts as hit.
     */
    public final boolean isTooSmall(float[] points) {
        return distance(points[0], points[1], points[2], points[3]) < 1.0f
                || distance(points[2], points[3], points[4], points[5]) < 1.0f;
    }
}
