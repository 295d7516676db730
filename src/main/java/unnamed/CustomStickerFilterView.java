package unnamed;

import android.graphics.Bitmap;

/**
 * The custom-sticker filter screen as its presenter sees it. The filter-mode hooks map onto the
 * edit screen's own calls: in filter mode only the custom sticker is shown, and the tools menu
 * does not take taps.
 */
public interface CustomStickerFilterView extends EditViewHost {
    void setupFilterAdapter(MemoryCache imgCache, String folder, int selectedIndex, FilterParams filterParams, Bitmap placeHolderBmp);

    void showLoading();

    void setShowOriginal(boolean show);

    void updateUndoVisibility();

    void onPanelShown();

    void onPanelHidden();

    void updateFilter();

    default void requestRender(int layers) {
        invalidateLayers(layers);
    }

    default void setFilterMode(boolean filterMode) {
        setOnlyCustomSticker(filterMode);
    }

    default void onFilterModeEntered() {
        setToolsMenuClickable(false);
    }

    default void onFilterModeExited() {
        setToolsMenuClickable(true);
    }

    default void refreshItemView() {
        invalidateViews();
    }
}
