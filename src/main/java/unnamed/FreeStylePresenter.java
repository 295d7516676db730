package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * Presenter of the free-style editor screen (and of the free-style fragments that share it).
 */
public class FreeStylePresenter extends BaseFreeStylePresenter<FreeEditView> {

    public FreeStylePresenter(FreeStyleActivity activity) {
        super(activity);
    }

    /** Leaving a text item for another kind of item closes the text editor. */
    public void exitTextEdit() {
        value.hideKeyboard();
        value.closeTextFragment();
    }
}
