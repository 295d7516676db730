package unnamed;

/** The text colour panel as its presenter sees it. */
public interface TextPanelView {
    void requestRender(int layers);

    /** The selected text item changed: redraws the given layers. */
    default void refreshView(int layers) {
        requestRender(layers);
    }
}
