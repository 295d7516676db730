package unnamed;

/**
 * Presenter of the rotate panel. Turning and flipping come from the base presenter; this adds
 * zooming the selected photo and resetting it to the transform it had when the panel first
 * opened.
 */
public class ImageRotatePresenter extends PhotoGridPresenter<RotateView> {

    /** Puts the selected photo back to its backup transform and clears its fine rotation. */
    public void saveState() {
        if (!isEditorReady()) {
            return;
        }
        GridImageItem item = editor.getSelectedItem();
        if (item == null || item.backup == null) {
            return;
        }
        EditorSession.setDirty(true);
        item.matrix.set(item.backup);
        item.matrix.mapPoints(item.mappedPoints, item.srcPoints);
        item.angle = 0f;
        editor.needsRestore = true;
        editor.updateBackground();
        view.requestRender();
    }

    /** Scales the selected photo about its centre by factor. */
    public void scaleImage(float factor) {
        if (!isEditorReady()) {
            return;
        }
        GridImageItem item = editor.getSelectedItem();
        if (item == null) {
            return;
        }
        EditorSession.setDirty(true);
        item.postScale(factor, item.getCenterX(), item.getCenterY());
        editor.needsRestore = true;
        view.requestRender();
    }

    @Override
    public String getName() {
        return "ImageRotatePresenter";
    }
}
