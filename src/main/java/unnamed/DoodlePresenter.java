package unnamed;

/**
 * Presenter of the free-style doodle screen: the canvas size the doodle is drawn on and whether
 * new strokes paint or erase.
 */
public class DoodlePresenter extends PhotoGridPresenter<DoodleEditView> {
    public int layoutWidth;
    public int layoutHeight;
    public boolean eraserMode;

    @Override
    public String getPresenterName() {
        return "FreeDoodlePresenter";
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
        if (EditorSession.getDoodleItem() != null) {
            EditorSession.getDoodleItem().eraserMode = eraserMode;
        }
    }
}
