package unnamed;

/**
 * Presenter of the collage border panel. The panel writes radius, border and abnormity into the
 * grid container it gets here and asks the view to lay the collage out again.
 */
public class BorderPresenter extends PhotoGridPresenter<BorderView> {
    public GridContainerItem containerItem;

    /** Picks up the current grid container; false when there is no usable one. */
    public boolean hasContainerItem() {
        if (!isEditorReady()) {
            return false;
        }
        containerItem = editor;
        return true;
    }

    @Override
    public String getName() {
        return "BorderPresenter";
    }
}
