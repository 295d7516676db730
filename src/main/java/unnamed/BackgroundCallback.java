package unnamed;

import android.net.Uri;

/** The blur/colour/pattern background screen (ImageBackgroundFragment) as its parts see it. */
public interface BackgroundCallback extends PhotoGridView {
    /** A frozen free-mode photo is unfrozen before a background change is applied. */
    void applyFreezeIfNeeded();

    /** A picked picture (imageUri) became the blur background; forceChoice when chosen again. */
    void onCustomBackgroundChosen(Uri imageUri, boolean forceChoice);
}
