package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The background screens as ImageBackgroundPresenter sees them. Redraws go through the edit
 * screen's own calls; the frame is the largest rect the photo grid may take.
 */
public interface PhotoGridView extends EditViewHost {
    Rect getMaxDisplaySize();

    /** Shows or hides the edit screen's loading view. */
    void setLoading(boolean loading);

    /** The photo a blur background is made from changed to bitmap; refresh redraws its thumbnail. */
    void setBlurSource(Bitmap bitmap, boolean refresh);

    default void invalidateView() {
        invalidateViews();
    }

    default void updateView(int layers) {
        invalidateLayers(layers);
    }

    default Rect getFrameRect() {
        return getMaxDisplaySize();
    }
}
