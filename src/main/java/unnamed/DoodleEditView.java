package unnamed;

/**
 * The free-style doodle screen as its presenter sees it.
 */
public interface DoodleEditView extends EditViewHost {
    /** Redraws the doodle after its strokes changed. */
    default void requestRender() {
        invalidateViews();
    }

    /** Shows the doodle again after its strokes were reset. */
    default void refreshDoodle() {
        requestRender();
    }
}
