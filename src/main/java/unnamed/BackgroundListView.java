package unnamed;

import android.net.Uri;

/** The background list screen (ImageBgListFragment) as its presenter sees it. */
public interface BackgroundListView extends PhotoGridView {
    /** A free-style single photo in frame mode is unframed before a background is applied. */
    void refreshBackground();

    /** A picture was picked for the background (custom true) or as the blur source. */
    void onImageSelected(Uri uri, boolean custom);
}
