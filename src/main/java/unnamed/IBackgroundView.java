package unnamed;

import android.net.Uri;

/**
 * The free-style background panel as its presenter and host see it.
 */
public interface IBackgroundView extends PresenterView {
    /** Rebuilds the blur thumbnails from the current photos. */
    void setupThumbnails();

    /** Shows the custom image's thumbnails, or the color bar when the image is gone. */
    void updateCustomBackground(Uri image, boolean byMask);
}
