package unnamed;

/** The ratio panel as its presenter sees it. */
public interface RatioView extends EditViewHost {
    /** Redraws the collage after its size changed. */
    default void requestRender() {
        invalidateViews();
    }
}
