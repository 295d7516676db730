package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The copy of a grid cell that follows the finger while the cell is long-pressed and dragged onto
 * another one to swap their photos. It draws the cell's photo, see-through and a little enlarged,
 * moved by the distance dragged so far. It sits in the session's items only while the swap lasts;
 * the SwapOverlapView draws it, the ItemView leaves it out.
 */
public class SwapOverlayItem extends BaseItem {
    /** Opacity of the lifted copy, out of 255. */
    public static final int OVERLAY_ALPHA = 180;

    public GridImageItem source;
    public float offsetX;
    public float offsetY;
    /** Grows from 1 to liftScale while the lift animation runs. */
    public float overlayScale = 1.0f;
    public float liftScale = 1.1f;

    public static SwapOverlayItem create(GridImageItem source) {
        SwapOverlayItem overlay = new SwapOverlayItem();
        overlay.source = source;
        overlay.layoutWidth = source.layoutWidth;
        overlay.layoutHeight = source.layoutHeight;
        return overlay;
    }

    /** Moves the copy along with the finger. */
    public void moveBy(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** The cell's bounds where the copy is drawn now, or null without a layout. */
    public RectF getOverlayRect() {
        RectF rect = source == null ? null : source.getDisplayRect();
        if (rect == null) {
            return null;
        }
        RectF moved = new RectF(rect);
        float dw = moved.width() * (overlayScale - 1.0f) / 2.0f;
        float dh = moved.height() * (overlayScale - 1.0f) / 2.0f;
        moved.inset(-dw, -dh);
        moved.offset(offsetX, offsetY);
        return moved;
    }

    @Override
    public void draw(Canvas canvas) {
        if (source == null) {
            return;
        }
        RectF rect = source.getDisplayRect();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        if (rect != null) {
            canvas.scale(overlayScale, overlayScale, rect.centerX(), rect.centerY());
        }
        canvas.saveLayerAlpha(null, OVERLAY_ALPHA);
        source.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
