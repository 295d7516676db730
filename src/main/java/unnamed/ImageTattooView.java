package unnamed;

/**
 * The tattoo (sticker eraser/opacity) screen as its presenter sees it: the edit host plus the
 * undo/redo row, the busy state while saving, and the saving progress.
 */
public interface ImageTattooView extends EditViewHost {
    void setUndoVisible(boolean visible);

    boolean isBusy();

    void setBusy(boolean busy);

    void setTattooMenuVisible(boolean visible);

    /** A clickable overlay takes the touches, so the canvas gets none while saving. */
    void setOverlayClickable(boolean clickable);

    void setBottomVisible(boolean visible);

    void showAnimCircle(boolean visible);

    void onReset();
}
