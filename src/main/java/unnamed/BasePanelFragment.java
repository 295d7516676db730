package unnamed;

/**
 * Base of the text editor's panels (colour, font, background, highlight, snap), shown inside
 * ImageTextFragment.
 */
public abstract class BasePanelFragment<V, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    // Which parts of the editor the panel shows. Every panel turns them off; the panels name them
    // in three ways, all kept here.
    public boolean isShowTopBar() {
        return true;
    }

    public boolean isShowBottomBar() {
        return true;
    }

    public boolean isShowEditToolbar() {
        return true;
    }

    public boolean isShowPreviewMask() {
        return true;
    }

    public boolean showTopBar() {
        return true;
    }

    public boolean showBottomBar() {
        return true;
    }

    public boolean showItemBorder() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean supportsPreview() {
        return true;
    }

    public boolean supportsTemplates() {
        return true;
    }

    public boolean supportsRatio() {
        return true;
    }

    public boolean supportsOpacity() {
        return true;
    }

    /** Redraws the given layers of the edit screen that holds the panel. */
    public void requestRender(int layers) {
        if (getParentFragment() instanceof EditViewHost) {
            ((EditViewHost) getParentFragment()).invalidateLayers(layers);
        }
    }

    /** Redraws the edit screen that holds the panel after the text item changed. */
    public void refreshPreview() {
        if (getParentFragment() instanceof EditViewHost) {
            ((EditViewHost) getParentFragment()).invalidateViews();
        }
    }
}
