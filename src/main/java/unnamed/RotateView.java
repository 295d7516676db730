package unnamed;

/** The rotate panel as its presenter sees it. */
public interface RotateView extends EditViewHost {
    void setZoomInEnabled(boolean enabled);

    void setZoomOutEnabled(boolean enabled);

    /** Redraws the collage after a photo was turned, flipped or scaled. */
    default void requestRender() {
        invalidateViews();
    }
}
