package unnamed;

import android.view.MotionEvent;

/**
 * Turns touches on the edit area into strokes of a brush item. A MosaicBrushItem commits its
 * pending stroke only while such a helper is attached (its touchHelper).
 */
public interface StrokeBase {
    /** Returns whether the touch was used. */
    boolean onTouchEvent(MotionEvent event);
}
