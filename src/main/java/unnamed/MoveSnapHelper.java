package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Snaps a moving image to the edges of its frame: when a move brings an image edge within
 * snapDistance of the matching frame edge, the move is cut so the edges line up, and the image
 * stays there until the moves gathered on that axis pass releaseDistance. snapped tells whether
 * the last move ended on an edge.
 */
public class MoveSnapHelper {
    public final float snapDistance;
    public final float releaseDistance;
    public boolean snapped;
    public boolean heldX;
    public boolean heldY;
    public float pendingX;
    public float pendingY;

    public MoveSnapHelper(float snapDistance, float releaseDistance) {
        this.snapDistance = snapDistance;
        this.releaseDistance = releaseDistance;
    }

    /** The move to apply for a requested move (dx, dy) of imageRect inside frame. */
    public PointF snap(float dx, float dy, RectF imageRect, RectF frame) {
        PointF result = new PointF(dx, dy);
        if (imageRect == null || frame == null) {
            snapped = false;
            return result;
        }
        if (heldX) {
            pendingX += dx;
            if (Math.abs(pendingX) <= releaseDistance) {
                result.x = 0.0F;
            } else {
                result.x = pendingX;
                heldX = false;
                pendingX = 0.0F;
            }
        } else {
            float left = imageRect.left + dx;
            float right = imageRect.right + dx;
            if (Math.abs(left - frame.left) < snapDistance) {
                result.x = frame.left - imageRect.left;
                heldX = true;
            } else if (Math.abs(right - frame.right) < snapDistance) {
                result.x = frame.right - imageRect.right;
                heldX = true;
            }
        }
        if (heldY) {
            pendingY += dy;
            if (Math.abs(pendingY) <= releaseDistance) {
                result.y = 0.0F;
            } else {
                result.y = pendingY;
                heldY = false;
                pendingY = 0.0F;
            }
        } else {
            float top = imageRect.top + dy;
            float bottom = imageRect.bottom + dy;
            if (Math.abs(top - frame.top) < snapDistance) {
                result.y = frame.top - imageRect.top;
                heldY = true;
            } else if (Math.abs(bottom - frame.bottom) < snapDistance) {
                result.y = frame.bottom - imageRect.bottom;
                heldY = true;
            }
        }
        snapped = heldX || heldY;
        return result;
    }
}
