package unnamed;

/** The mosaic brush screen as its presenter sees it. */
public interface MosaicBrushView extends EditViewHost {
    /** Controls are turned off (disabled true) while the presenter works, and back on after. */
    void onControlsToggled(boolean disabled);

    /** The brush work was dropped: controls, undo and redo are off until a new stroke. */
    void onReset();

    /** Shows the host's loading view. */
    void showLoadingView();

    /** Shows the loading view while the mosaic is saved; it can't be cancelled. */
    default void showProgress(boolean cancelable) {
        showLoadingView();
    }

    /** Touches on the edit area are taken (true) or ignored (false). */
    default void setTouchEnabled(boolean enabled) {
        setItemFreezed(!enabled);
    }
}
