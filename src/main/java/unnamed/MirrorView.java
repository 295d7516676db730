package unnamed;

/** The mirror panel as its presenter sees it. */
public interface MirrorView extends EditViewHost {
    /** Shows the given position mode in the tools menu. */
    void setMode(int mode);

    default void invalidateView() {
        invalidateViews();
    }
}
