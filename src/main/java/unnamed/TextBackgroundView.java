package unnamed;

/** The text background panel as its presenter sees it. */
public interface TextBackgroundView {
    /** Shows the selected text item's background transparency on the seek bar and label. */
    void updateOpacity();

    void requestRender(int layers);

    /** Redraws the text layer. */
    default void requestRender() {
        requestRender(1);
    }
}
