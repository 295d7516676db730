package unnamed;

import android.graphics.Bitmap;

/**
 * The free-style filter panel as FilterPresenter and the thumbnail loader see it: it is told the
 * filter of the photo being edited and when the photo's thumbnail is ready, and it writes the
 * edited filter back to the photos.
 */
public interface DownloadListener {
    /** The photo's filter: its index in the filter list and its params. */
    void onFilterChanged(int index, FilterParams params);

    /** The photo's thumbnail is ready; the filter list is built (or rebuilt) around it. */
    void onThumbnailAdapterReady(MemoryCache cache, String filterDirectory, int index, FilterParams params, Bitmap thumbnail);

    /** Writes the edited filter into the selected photo, or into every photo. */
    void updateFilter();

    /** Tells the presenter which tab (0 filters, 1 adjust) is showing. */
    void refreshPresenterMode();

    /** Switches the presenter to the adjust tab. */
    void enterAdjustMode();
}
