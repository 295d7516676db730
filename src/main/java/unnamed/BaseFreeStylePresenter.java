/*
 * Base for free-style screen presenters. The constructor captures the activity, the shared grid
 * container and the session settings. hasActivityData refreshes adData from the activity's collage
 * layout.
 */
package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

public abstract class BaseFreeStylePresenter<V extends PresenterView> extends FragmentPresenter<V> {
    public FreeStyleActivity activity;
    public FreeItemLoader adData;
    public GridContainerItem configStore;
    public FreeBackgroundItem settings;

    public BaseFreeStylePresenter(FreeStyleActivity activity) {
        this.activity = activity;
        configStore = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        settings = AppSession.getInstance().settings;
    }

    /**
     * Returns false with no activity. Otherwise it re-reads collageLayout into adData on each
     * call, so adData reflects the current layout before the null check.
     */
    public boolean hasActivityData() {
        if (activity == null) {
            return false;
        } else {
            adData = activity.collageLayout;
            return this.adData != null;
        }
    }
}
