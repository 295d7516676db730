package unnamed;

/**
 * Presenter of the grid editor's doodle screen: whether new strokes paint or erase. The strokes
 * themselves live in the session's DoodleItem.
 */
public class DoodlePresenterBase extends PhotoGridPresenter<DoodleController> {
    public boolean eraserMode;

    @Override
    public String getPresenterName() {
        return "ImageDoodlePresenter";
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
        if (EditorSession.getDoodleItem() != null) {
            EditorSession.getDoodleItem().eraserMode = eraserMode;
        }
    }
}
