package unnamed;

/**
 * Presenter of the sticker outline panel; the panel edits the selected sticker directly, so it
 * only needs the shared grid presenter behaviour.
 */
public class ColorPanelHelper extends PhotoGridPresenter<EditViewHost> {
    @Override
    public String getPresenterName() {
        return "ColorPanelHelper";
    }
}
