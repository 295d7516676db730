package unnamed;

/** The layout panel as its presenter sees it: it also follows the grid reload a layout change starts. */
public interface LoadCallback extends EditViewHost, PhotoGridManager.GridLoadListener {
    /** Redraws the collage. */
    default void requestRender() {
        invalidateViews();
    }

    /** Shows the host's item, doodle and background views with the reloaded grid. */
    default void refreshViews() {
        updateViews();
    }
}
