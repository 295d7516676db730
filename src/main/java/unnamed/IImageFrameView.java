package unnamed;

/** The frame panel as its presenter sees it. */
public interface IImageFrameView extends EditViewHost {
    /** Shows the given position mode in the tools menu. */
    void updateDisplayMode(int mode);

    default void requestRender() {
        invalidateViews();
    }

    /** Lays the free-mode canvas out again after the ratio was restored. */
    default void updateFreeModeLayout() {
        refreshLayout();
    }

    /** Lays the grid canvas out again after the ratio was restored. */
    default void updateGridLayout() {
        refreshLayout();
    }
}
